/*
 * Adds a clear button to an AppCompatEditText through the right compound drawable slot. init
 * captures the icon once and hides it, a text watcher and onFocusChanged decide when it is shown,
 * and onTouchEvent treats an up event inside its area as a clear. mClearDrawable keeps the icon
 * while the slot is empty, so showing it again only puts the same drawable back. The icon counts
 * as visible exactly when slot 2 holds it, which is what the touch check tests.
 */
package net.ixrito.wkzjapp.widegt.etittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; tapping the icon
 * empties the text and tells the {@link OnClearClickListener}. The icon is the layout's drawableRight,
 * or the system's clear icon.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private OnClearClickListener onClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index 2 is the right drawable, read before init hides it, so a drawableRight from the
        // layout becomes the icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) (getTextSize() * 1.2f);
        // setCompoundDrawables draws with the drawable's own bounds, so a drawable without bounds
        // needs them; a text size of 40 px gives a 48 px square.
        if (mClearDrawable.getBounds().isEmpty()) {
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a focused field shows the icon, so text set from code while unfocused
                // leaves it hidden until focus arrives.
                if (hasFocus()) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are kept as they are, so a left icon survives every toggle.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Example: width 600, right padding 20 and an icon 48 wide give a hit zone from x 532
            // to 580; the vertical position is not checked.
            int iconLeft = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text fires onTextChanged, which hides the icon while focused.
                setText("");
                if (onClearClickListener != null) {
                    onClearClickListener.onClear();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnClearClickListener {
        void onClear();
    }
}
