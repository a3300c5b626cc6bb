package com.taobao.av.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The filter choice button: a RadioButton with its picture above the text and no radio circle.
 */
public class ThemeRadioButton extends RadioButton {

    public ThemeRadioButton(Context context) {
        this(context, null);
    }

    public ThemeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null drawable removes the radio circle. Checking and RadioGroup grouping still work.
        setButtonDrawable(null);
    }
}
