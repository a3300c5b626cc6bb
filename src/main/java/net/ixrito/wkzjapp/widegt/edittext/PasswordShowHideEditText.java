/*
 * Turns ClearEditText into a password field that masks its text from construction and switches
 * between masked and plain text when a tap lifts over the left compound drawable. passwordShown
 * records the current mode; setPasswordShown applies it and onTouchEvent flips it, passing every
 * other touch to the clear-icon handling of the superclass.
 */
package net.ixrito.wkzjapp.widegt.edittext;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Password field with the clear icon of {@link ClearEditText}. The text starts hidden; tapping the
 * layout's drawableLeft, if it has one, shows or hides it.
 */
public class PasswordShowHideEditText extends ClearEditText {
    /**
     * Starts false to match the mask the constructor sets.
     */
    private boolean passwordShown = false;

    public PasswordShowHideEditText(Context context) {
        this(context, null);
    }

    public PasswordShowHideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setPasswordShown(boolean shown) {
        passwordShown = shown;
        setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end of the text after the swap; a null text gives position 0.
        setSelection(getText() == null ? 0 : getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[0] != null) {
            // The hit zone runs from the left edge to the left padding plus the icon width; e.g.
            // padding 16 and a 40 px icon make an up event at x ≤ 56 toggle.
            int iconRight = getPaddingLeft() + getCompoundDrawables()[0].getBounds().width();
            if (event.getX() <= iconRight) {
                setPasswordShown(!passwordShown);
                // Consuming the up event keeps it from the superclass, so the clear-icon check
                // never sees it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
