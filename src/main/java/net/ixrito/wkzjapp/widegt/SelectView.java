/*
 * Selectable row with a title and an arrow image that keeps its own selected flag. setSelected
 * stores the flag, and onSelectChange recolors the title and swaps between a right and a down
 * arrow. Clicks are taken by the inner root through setOnSelectClickListener.
 */
package net.ixrito.wkzjapp.widegt;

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

public class SelectView extends RelativeLayout {

    private AppCompatTextView tv_title;
    /**
     * Own flag read by isSelected; setSelected does not call super, so View's selected state stays
     * unchanged.
     */
    private boolean isSelected = false;
    private Context context;
    private ImageView right_img;
    private LinearLayout root;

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
        // Index 3 is the initial selection, 0 the title and 2 the arrow image.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
        isSelected = typedArray.getBoolean(3, false);
        String leftString = typedArray.getString(0);
        int rightImgResId = typedArray.getResourceId(2,R.drawable.arrow_right_20);

        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        right_img = (ImageView) findViewById(R.id.iv_arrow);
        root = (LinearLayout) findViewById(R.id.root);

        tv_title.setText(leftString);
        right_img.setImageResource(rightImgResId);
        // Applies the selection look, which replaces the arrow image set just above with one of
        // two fixed arrows.
        onSelectChange();

        typedArray.recycle();
    }

    public void setLeftText(String title) {
        tv_title.setText(title);
    }

    public void setImgRes(int resId){
        right_img.setImageResource(resId);
    }

    private String getLeftText() {
        return tv_title.getText().toString().trim();
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Selected gives the theme color and the down arrow, otherwise black and the right arrow; an
     * image set through setImgRes is replaced the next time this runs.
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
        this.isSelected = isSelected;
        onSelectChange();
    }


    /**
     * The listener goes on the inner root, not on this view, and does not change the selection
     * itself.
     */
    public void setOnSelectClickListener(View.OnClickListener onSelectClickListener) {
        root.setOnClickListener(onSelectClickListener);
    }


}
