/*
 * Colour swatch for the toolbar that reads its colour and checked state from XML attributes.
 * setChecked swaps the background between a bordered and a borderless drawable, then tints layer 3
 * of that drawable with the swatch colour. Checked state here is only a flag plus the border;
 * nothing in this class unchecks other swatches.
 */
package wkb.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import wkb.core.R;
import wkb.core.CoreHolder;

/**
 * 更改toolbar颜色的矩形widget
 */
public class ColorIcon extends RelativeLayout {

    /**
     * ARGB colour from i_color, or 0 when the attribute is absent.
     */
    public int value;
    public boolean isChecked = false;

    public ColorIcon(Context context) {
        this(context, null);
    }

    public ColorIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_tbar_colors_, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Attrs);

        value = typedArray.getColor(R.styleable.Attrs_i_color, 0);

        // value must be read first, because setChecked tints with it.
        setChecked(typedArray.getBoolean(R.styleable.Attrs_isChecked, false));

        typedArray.recycle();
    }

    public int getValue() {
        return value;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
        if (this.isChecked)
            setBackgroundDrawable(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.colors_border));
        else
            setBackgroundDrawable(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.colors_border_none));

        // Both background drawables must be LayerDrawables whose layer 3 is a GradientDrawable, or
        // these casts fail.
        GradientDrawable colorDrawable = (GradientDrawable) ((LayerDrawable) getBackground()).getDrawable(3);
        colorDrawable.setColor(value);
    }
}
