/*
 * Builds a row with a left label, a right description that can carry an end drawable, and a
 * divider line, all set from XML attributes. Later, the texts and the description's click listener
 * can change.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class CommonItemView extends RelativeLayout {
    private TextView tv_main, tv_desc;

    /**
     * Inflates nothing, so the text fields stay null unless the two-argument constructor is used.
     */
    public CommonItemView(Context context) {
        super(context);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_item_view, this);
          tv_main = (TextView) findViewById(R.id.tv_main);
          tv_desc = (TextView) findViewById(R.id.tv_desc);
          View line = findViewById(R.id.line);
        // 解析自定义属性数值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        // 右边的图片是否显示
        boolean right_pic_show = typedArray.getBoolean(4, true);
        // The picture, right text and divider all show unless an attribute turns them off.
        boolean right_text_show = typedArray.getBoolean(3, true);
        boolean show_line = typedArray.getBoolean(5, true);

        // 右边的图片id
        int right_img_res = typedArray.getResourceId(2, R.drawable.right_arrow);
        String left_text = typedArray.getString(0);
        String rightText = typedArray.getString(1);
        // Read as a resource id, so the attribute must reference a color resource, not a literal
        // color.
        int right_text_color = typedArray.getResourceId(6,R.color.common_gray);
        typedArray.recycle(); // 注销

        if(right_pic_show) {
            Drawable drawable = context.getResources().getDrawable(right_img_res);
            // setCompoundDrawables draws only within the bounds set, so the drawable is given its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_desc.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_desc.setCompoundDrawables(null, null, null, null);
        }

        if(right_text_show) {
            tv_desc.setText(rightText);
        } else {
            // The drawable sits on tv_desc, so hiding the text also hides the picture.
            tv_desc.setVisibility(GONE);
        }

        tv_desc.setTextColor(context.getResources().getColor(right_text_color));
        tv_main.setText(left_text);
        line.setVisibility(show_line?View.VISIBLE:View.GONE);
    }

    public void setRightTextClick(OnClickListener rightTextClick) {
        tv_desc.setOnClickListener(rightTextClick);
    }

    public void setRightText(String desc) {
        tv_desc.setText(desc);
    }

    public void setLeftText(String desc) {
        tv_main.setText(desc);
    }

    /**
     * Returns the displayed text, which is empty when none was set.
     */
    public String getRightText() {
        return tv_desc.getText().toString();
    }
}
