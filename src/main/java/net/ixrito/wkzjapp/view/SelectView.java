/*
 * A filter option with a title and a right icon. When selected it shows a highlighted title with a
 * down arrow; otherwise a black title with a right arrow. The selected flag is kept in this
 * class's own field by its overrides of isSelected and setSelected. Every change is redrawn
 * through onSelectChange. Taps are delivered through the inner root layout, registered via
 * setOnSelectClickListener.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

/**
 * 筛选条件选择view
 */

public class SelectView extends RelativeLayout {

    private LinearLayout root;
    private AppCompatTextView tv_title;
    private ImageView right_img;
    private Context context;

    private boolean isSelected = false;

    /**
     * This constructor inflates the layout with the default attribute values.
     */
    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.desgin_select_view, this, true);
        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
        isSelected = typedArray.getBoolean(3, false);
        String leftString = typedArray.getString(0);
        // The image from the rightImg attribute is applied below, but onSelectChange then replaces
        // it with one of the two arrows, so it does not last past construction.
        int rightImgResId = typedArray.getResourceId(2, R.drawable.arrow_right_20);

        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        right_img = (ImageView) findViewById(R.id.iv_arrow);
        root = (LinearLayout) findViewById(R.id.root);

        tv_title.setText(leftString);
        right_img.setImageResource(rightImgResId);

        onSelectChange();
        typedArray.recycle();
    }

    public void setLeftText(String title) {
        tv_title.setText(title);
    }

    /**
     * The image holds only until the next setSelected, which redraws one of the two arrows.
     */
    public void setImgRes(int resId) {
        right_img.setImageResource(resId);
    }

    /**
     * Returns the title text with surrounding whitespace trimmed.
     */
    private String getLeftText() {
        return tv_title.getText().toString().trim();
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 选中控制变化效果
     */
    public void onSelectChange() {
        if (isSelected) {
            tv_title.setTextColor(context.getResources().getColor(R.color.theme_main_basecolor));
            right_img.setImageResource(R.drawable.arrow_down_20);
        } else {
            tv_title.setTextColor(context.getResources().getColor(R.color.common_black));
            right_img.setImageResource(R.drawable.arrow_right_20);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The field must be set before onSelectChange, which reads it to choose the colour and
        // arrow.
        this.isSelected = isSelected;
        onSelectChange();
    }

    public void setOnSelectClickListener(OnClickListener onSelectClickListener) {
        // Attaches the listener to the inner root layout rather than to this view itself.
        root.setOnClickListener(onSelectClickListener);
    }
}
