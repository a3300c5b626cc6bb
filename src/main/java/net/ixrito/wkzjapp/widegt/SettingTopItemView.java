/*
 * Builds a vertical icon-over-label entry by inflating its own layout into itself and filling it
 * from XML attributes once, in the constructor. It reads the headImg and leftText attributes of
 * the SettingItemView styleable, so the same attribute names serve both kinds of row.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * Entry of the grid at the top of the "mine" page: an icon above a name, given by the SettingItemView
 * attributes headImg and leftText.
 */
public class SettingTopItemView extends LinearLayout {

    public SettingTopItemView(Context context) {
        this(context, null);
    }

    public SettingTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.desgin_setting_top_item_view, this, true);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        AppCompatTextView tv_left_text = (AppCompatTextView) findViewById(R.id.tv_left_text);
        // The TypedArray must be recycled after reading, so both values are copied out before the
        // views are filled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        int logo = typedArray.getResourceId(R.styleable.SettingItemView_headImg, 0);
        String text = typedArray.getString(R.styleable.SettingItemView_leftText);
        typedArray.recycle();
        // A resource id of 0 means headImg was not set; the image from the inflated layout is then
        // kept.
        if (logo != 0) {
            iv_logo.setImageResource(logo);
        }
        // A missing leftText gives null here, which shows an empty label.
        tv_left_text.setText(text);
    }
}
