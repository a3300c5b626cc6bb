/*
 * Builds a settings-style row from desgin_account_view with a logo, a middle text, and optional
 * right text and arrow, all set once from XML attributes in the two-argument constructor. After
 * that, only the two texts and the row's click listener can change.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

public class AccountItemView extends FrameLayout {
    private AppCompatTextView tv_left_text, tv_right_text,tv_mid_text;
    private ImageView lv_logo, iv_right_arrow;
    private RelativeLayout root;

    /**
     * Inflates nothing, so every child field stays null and the setters below need an instance
     * built through the two-argument constructor.
     */
    public AccountItemView(Context context) {
        super(context);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_account_view, this, true);
        lv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_left_text = (AppCompatTextView) findViewById(R.id.tv_left_text);
        tv_right_text = (AppCompatTextView) findViewById(R.id.tv_right_text);
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
        root = (RelativeLayout) findViewById(R.id.root);
        // 解析自定义属性数值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // 左边的Logo图片id
        int left_logo_res = typedArray.getResourceId(3, 0);
        // 右边的文本是否显示
        boolean is_right_text_show = typedArray.getBoolean(4, false);
        // 右边的图片是否显示
        boolean is_right_arrow_show = typedArray.getBoolean(5, false);
        // 右边文本内容
        String right_text = typedArray.getString(2);
        // 中间文本内容
        String left_text = typedArray.getString(0);
        // 右边的图片id
        int right_img_res = typedArray.getResourceId(1, R.drawable.right_arrow);

        // Attribute values come from the SettingItemView styleable, indexed in its attribute
        // order. With no logo attribute the id is 0, which leaves the logo without an image.
        lv_logo.setImageResource(left_logo_res); // 左边Logo图片设置

        tv_left_text.setText(left_text); // 中部文本设置

        tv_right_text.setText(right_text); //右部文本设置

        iv_right_arrow.setImageResource(right_img_res); // 右边图片设置

        iv_right_arrow.setVisibility(is_right_arrow_show?View.VISIBLE:View.GONE);

        // With the arrow gone, the right text is pinned to the parent's right edge, so it takes
        // the arrow's place instead of leaving a gap.
        if(!is_right_arrow_show) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) tv_right_text.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv_right_text.setLayoutParams(params);
        }
        tv_right_text.setVisibility(is_right_text_show ? View.VISIBLE : View.GONE);

        typedArray.recycle(); // 注销
    }


    /**
     * The listener goes on the inner root layout, not on this view, so the whole row is the click
     * target.
     */
    public void setOnSettingItemClickListener(OnClickListener onSettingItemClickListener) {
        root.setOnClickListener(onSettingItemClickListener);
    }

    public void setRightText(String rightText) {
        tv_right_text.setText(rightText);
    }

    public void setLeftText(String leftText) {
        tv_left_text.setText(leftText);
    }
}
