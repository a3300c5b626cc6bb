/*
 * Button whose rounded background is built in code from a type code instead of a drawable
 * resource. The XML attributes supply a text size, a background type code and a radius factor.
 * setBtnType maps the code to text colour and a GradientDrawable made by getDrawable, whose radius
 * depends on the layout height. For that reason the constructor posts its setBtnType call to run
 * later, and code that creates buttons directly sets layout params before calling setBtnType.
 */
package net.calritix.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import net.calritix.alertdialog.R;
import net.calritix.common.DisplayUtil;

/**
 * 直接用代码生成圆角背景的按钮
 */
public class CustomButton extends AppCompatButton {

    /**
     * 设置样式1
     */
    public static final int BTN_TYPE_RED = 1;
    public static final int BTN_TYPE_GREEN = 2;
    public static final int BTN_TYPE_GREY = 3;
    public static final int BTN_TYPE_YELLOW = 4;
    /**
     * 设置样式2
     */
    public static final int BTN_TYPE_RED_EMPTY = 5;
    public static final int BTN_TYPE_GREEN_EMPTY = 6;
    public static final int BTN_TYPE_GREY_EMPTY = 7;
    public static final int BTN_TYPE_YELLOW_EMPTY = 8;

    /**
     * Default text size in sp, used when the txtSize attribute is absent.
     */
    private int dftTxtSize = 14;
    /**
     * Text colour for the solid types 1 to 4.
     */
    private int dftTxtColor = Color.WHITE;
    private int dftResId = R.drawable.theme2_button_green;
    /**
     * Corner radius as a fraction of the layout height; 0 selects the fixed fallback in
     * getDrawable.
     */
    private float dftRadius = 0f;


    /**
     * 按钮设置
     *
     * @param context
     * @param attrs
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center text when we have two lines
        setGravity(Gravity.CENTER);
        // Center text regardless of multi-lines
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // The obtained TypedArray is recycled at the end of the constructor, after every value has
        // been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        int txtSize = typedArray.getInteger(R.styleable.CustomButton_txtSize, dftTxtSize);
        setTxtSize(txtSize);
        // Read as an integer and later passed to setBtnType as a type code.
        final int resId = typedArray.getInteger(R.styleable.CustomButton_bgResId, dftResId);
        dftRadius = typedArray.getFloat(R.styleable.CustomButton_radius, dftRadius);
        // Deferred with post, because getDrawable reads getLayoutParams, which may not be set yet
        // while the constructor runs.
        post(new Runnable() {
            @Override
            public void run() {
                setBtnType(resId);
            }
        });
        typedArray.recycle();
    }

    public CustomButton(Context context) {
        this(context, null);
    }

    public void setTxtSize(int txtSize) {
        // Interprets the value as scaled pixels, so the size follows the user's font scale
        // setting.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
    }

    public void setBtnType(int btnType) {
        // Types 1 to 4 get a fill and border of the same colour with white text. Types 5 to 8 get
        // a white fill with the colour used for both border and text. Any other value matches no
        // case and leaves the text colour and background unchanged.
        switch (btnType) {
            case BTN_TYPE_RED:
                setTextColor(dftTxtColor);
                int colorRed = getResources().getColor(R.color.alert_dialog_red);
                setBackground(getDrawable(colorRed, colorRed));
                break;
            case BTN_TYPE_GREEN:
                setTextColor(dftTxtColor);
                int colorGreen = getResources().getColor(R.color.alert_dialog_green);
                setBackground(getDrawable(colorGreen, colorGreen));
                break;
            case BTN_TYPE_GREY:
                setTextColor(dftTxtColor);
                int colorGeyy = getResources().getColor(R.color.alert_dialog_grey);
                setBackground(getDrawable(colorGeyy, colorGeyy));
                break;
            case BTN_TYPE_YELLOW:
                setTextColor(dftTxtColor);
                int colorYellow = getResources().getColor(R.color.alert_dialog_yellow);
                setBackground(getDrawable(colorYellow, colorYellow));
                break;
            case BTN_TYPE_RED_EMPTY:
                setTextColor(getResources().getColor(R.color.alert_dialog_red));
                int colorRed2 = getResources().getColor(R.color.alert_dialog_red);
                setBackground(getDrawable(Color.WHITE, colorRed2));
                break;
            case BTN_TYPE_GREEN_EMPTY:
                setTextColor(getResources().getColor(R.color.alert_dialog_green));
                int colorGreen2 = getResources().getColor(R.color.alert_dialog_green);
                setBackground(getDrawable(Color.WHITE, colorGreen2));
                break;
            case BTN_TYPE_GREY_EMPTY:
                setTextColor(getResources().getColor(R.color.alert_dialog_grey));
                int colorGrey2 = getResources().getColor(R.color.alert_dialog_grey);
                setBackground(getDrawable(Color.WHITE, colorGrey2));
                break;
            case BTN_TYPE_YELLOW_EMPTY:
                setTextColor(getResources().getColor(R.color.alert_dialog_yellow));
                int colorYellow2 = getResources().getColor(R.color.alert_dialog_yellow);
                setBackground(getDrawable(Color.WHITE, colorYellow2));
                break;
        }
    }

    private Drawable getDrawable(int bgColor, int bdColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Needs layout params already set. For example, a height of 100 px with a radius factor of
        // 0.5 gives a radius of 50 px, which makes a pill shape.
        int height = getLayoutParams().height;
        int radius = (int) (height * dftRadius);
        // A zero radius, as with the default factor, becomes 4 dp converted by DisplayUtil.dip2px.
        if (radius == 0) {
            radius = DisplayUtil.dip2px(getContext(), 4);
        }
        drawable.setCornerRadius(radius);
        // The border is 1 pixel wide in bdColor; the solid types pass the fill colour here so no
        // border shows.
        drawable.setStroke(1, bdColor);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * 回调接口
     */
    public interface OnClickListener {

        void onClick();
    }

}
