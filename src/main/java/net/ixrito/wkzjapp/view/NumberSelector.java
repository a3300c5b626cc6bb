/*
 * A plus/minus counter whose number is shown in a field that cannot be typed into. Clicks reach
 * valueAdd or valueSub, which parse the displayed text and step it by one only while it stays
 * inside [minValue, maxValue]. They pass the result to setValue, which stores the old value in
 * preview and rewrites the field. Rewriting the field fires onTextChanged, which tells the
 * listener the parsed number and whether it lies in range, but skips a number equal to preview.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.support.v7.widget.TintTypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * 数量选择器
 */

public class NumberSelector extends LinearLayout implements View.OnClickListener, TextWatcher {

    private Button btn_add;
    private Button btn_sub;
    private EditText et_num;
    /**
     * Defaults to 1 when the attribute is absent, as do maxValue and minValue, so an unconfigured
     * selector stays at 1.
     */
    protected int value;//初始值
    private int maxValue;
    private int minValue;
    /**
     * Value held before the latest setValue call; onTextChanged drops a change that equals it.
     */
    private int preview;
    private OnNumberChangeListener mListener;

    public NumberSelector(Context context) {
        this(context, null);
    }

    public NumberSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.NumberSelector, defStyleAttr, 0);
        value = a.getInt(0, 1);
        maxValue = a.getInt(1, 1);
        minValue = a.getInt(2, 1);
        et_num.setText(value + "");
        // With no key listener the keyboard cannot edit the number, so only the buttons and
        // setValue change it.
        et_num.setKeyListener(null);
        a.recycle();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_numberselector, this, true);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        btn_sub = (Button) view.findViewById(R.id.btn_sub);
        et_num = (EditText) view.findViewById(R.id.et_num);
        btn_add.setOnClickListener(this);
        btn_sub.setOnClickListener(this);

        et_num.addTextChangedListener(this);
    }


    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mListener != null) {
            if (!TextUtils.isEmpty(s)) {
                int val = Integer.parseInt(s.toString());
                if (val == preview) {
                    return;
                } else {
                    // Inclusive on both ends: with min 1 and max 5, a value of 5 reports true and
                    // 6 reports false.
                    if (val <= maxValue && val >= minValue) {
                        mListener.onChange(val, true);
                    } else {
                        mListener.onChange(val, false);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sub:
                valueSub();
                break;
            case R.id.btn_add:
                valueAdd();
                break;
        }
    }


    public void valueAdd() {
        if (!TextUtils.isEmpty(et_num.getText())) {
            int val = Integer.parseInt(et_num.getText().toString());
            // At the upper bound val is left as it is and setValue still runs. Because preview
            // then equals the new text, the listener is not called. For example, with max 5 and
            // text "5" the value stays 5 and nothing is reported.
            if (val < maxValue) {
                val += 1;
            }
            setValue(val);
        }
    }

    public void valueSub() {
        if (!TextUtils.isEmpty(et_num.getText())) {
            int val = Integer.parseInt(et_num.getText().toString());
            // Mirrors valueAdd: at minValue the number is kept and no change is reported.
            if (val > minValue) {
                val -= 1;
            }
            setValue(val);
        }
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Changing a bound does not re-check or clamp the current value.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // preview must be captured before value is overwritten. The setText below runs
        // onTextChanged synchronously, and that callback compares against preview.
        preview = this.value;
        this.value = value;
        et_num.setText(value + "");
    }

    public void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }


    public interface OnNumberChangeListener {
        /**
         * canmodify is true only when number lies within [minValue, maxValue] inclusive.
         */
        void onChange(int number, boolean canmodify);
    }


}
