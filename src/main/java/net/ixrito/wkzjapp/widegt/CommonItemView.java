/*
 * Builds a settings-style row from the common_item_view layout: a left label, a right text with an
 * optional trailing icon, and a bottom divider. All of it is configured once from the
 * CommonItemView attributes in the two-argument constructor. Later calls can change only the two
 * texts and the right text's click handler.
 */
package net.ixrito.wkzjapp.widegt;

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
    private TextView tv_desc;
    private TextView tv_main;

    public CommonItemView(Context context) {
        super(context);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_item_view, this);
        tv_main = (TextView) findViewById(R.id.tv_main);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        View line = findViewById(R.id.line);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);

        // Attribute order: 0 left text, 1 right text, 2 icon resource, 3 show right text, 4 show
        // icon, 5 show divider, 6 right text color. The three show flags default to true.
        boolean right_pic_show = ta.getBoolean(4, true);
        boolean right_text_show = ta.getBoolean(3, true);
        boolean show_line = ta.getBoolean(5, true);
        int right_pic = ta.getResourceId(2, R.drawable.right_arrow);
        String left_text = ta.getString(0);
        String right_text = ta.getString(1);
        // The color is read as a resource id, so the attribute has to reference a color resource;
        // it is resolved through getColor below.
        int right_text_color = ta.getResourceId(6, R.color.common_gray);
        ta.recycle();
        if (right_pic_show) {
            Drawable drawable = context.getResources().getDrawable(right_pic);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_desc.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_desc.setCompoundDrawables(null, null, null, null);
        }

        if (right_text_show) {
            tv_desc.setText(right_text);
        } else {
            // Hiding the right text also hides its trailing icon, and setRightText does not make
            // it visible again.
            tv_desc.setVisibility(GONE);
        }

        tv_desc.setTextColor(context.getResources().getColor(right_text_color));

        tv_main.setText(left_text);

        line.setVisibility(show_line?VISIBLE:GONE);

    }

    public void setRightTextClick(OnClickListener l){
        tv_desc.setOnClickListener(l);
    }

    public void setRightText(String desc){
        tv_desc.setText(desc);
    }

    public void setLeftText(String desc){
        tv_main.setText(desc);
    }

    public String getRightText(){
        return tv_desc.getText().toString();
    }
}
