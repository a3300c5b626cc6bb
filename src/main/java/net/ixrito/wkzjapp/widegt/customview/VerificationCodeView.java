/*
 * Collects a numeric code through one EditText laid transparently over a row of display boxes;
 * each text change copies the digits into the boxes one per box. A length filter keeps the input
 * at CODE_LENGTH digits, and the same watcher calls the listener when the code is full or when the
 * text gets shorter. Callers read the code with getInputContent or reach the EditText itself
 * through getEditText.
 */
package net.ixrito.wkzjapp.widegt.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Input for an SMS code of {@link #CODE_LENGTH} digits: a hidden EditText takes the digits and each
 * one is shown in its own box. The listener hears when all digits are in and when one is deleted.
 */
public class VerificationCodeView extends RelativeLayout {
    /**
     * Sets the number of boxes, the length filter and the completion check together.
     */
    public static final int CODE_LENGTH = 4;

    private final AppCompatEditText editText;
    /**
     * Box i always shows character i of the input, or nothing past its end.
     */
    private final AppCompatTextView[] textViews = new AppCompatTextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            AppCompatTextView tv = new AppCompatTextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(24);
            tv.setBackgroundResource(android.R.drawable.edit_text);
            // Weight 1 with zero width shares the row evenly among the boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            boxes.addView(tv, lp);
            textViews[i] = tv;
        }
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added after the boxes, so it lies on top of them and gets the taps and focus that open
        // the keyboard.
        editText = new AppCompatEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and cursor hide the real input; only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        LayoutParams etParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(editText, etParams);
        editText.addTextChangedListener(new TextWatcher() {
            // Length before each edit, used to tell a deletion from an addition.
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Redraws every box from the whole text, so pasting, deleting or editing in
                    // the middle all end up matching.
                    textViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // A full code is checked first; shrinking to, say, 3 from 4 digits reports a
                // deletion, while adding a digit short of the full length reports nothing.
                if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                } else if (s.length() < lastLength) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
    }

    public AppCompatEditText getEditText() {
        return editText;
    }

    public String getInputContent() {
        // Returns an empty string rather than null when the EditText has no Editable.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
