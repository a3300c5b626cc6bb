/*
 * Stand-in for AllenCoder's SuperTextView (com.allen.library): a row with a left icon and left,
 * centre and right texts, and an optional switch at the right end (shown once the switch is used).
 */
package com.allen.library;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of a left text with an optional icon, a centre text that takes the spare width
 * and a right text. The switch at the right end is created only on the first call to
 * setSwitchIsChecked or setSwitchCheckedChangeListener. In the library, the switch can also be set
 * up from the layout.
 */
public class SuperTextView extends LinearLayout {
    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;
    private SwitchCompat switchView;
    private OnSwitchCheckedChangeListener switchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, 0, pad, 0);
        }
        setMinimumHeight(pad * 4);
        leftView = new TextView(context);
        leftView.setCompoundDrawablePadding(pad);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        centerView = new TextView(context);
        centerView.setPadding(pad, 0, pad, 0);
        addView(centerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightView = new TextView(context);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The left text as the layout gives it (the library's sLeftTextString).
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only this attribute is read from the layout. The library also takes the centre and
            // right texts and the left icon from layout attributes such as sCenterTextString,
            // sRightTextString and sLeftIconRes.
            if ("sLeftTextString".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                leftView.setText(res != 0 ? context.getText(res) : attrs.getAttributeValue(i));
            }
        }
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public String getLeftString() {
        return leftView.getText().toString();
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public String getCenterString() {
        return centerView.getText().toString();
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public String getRightString() {
        return rightView.getText().toString();
    }

    public SuperTextView setLeftIcon(int resId) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
        return this;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        ensureSwitch().setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.switchListener = listener;
        ensureSwitch();
        return this;
    }

    private SwitchCompat ensureSwitch() {
        if (switchView == null) {
            switchView = new SwitchCompat(getContext());
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (switchListener != null) {
                        switchListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
            addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return switchView;
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
