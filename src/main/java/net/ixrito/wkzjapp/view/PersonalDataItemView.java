/*
 * Inflates a profile row made of a left logo, a left label, a middle value, an optional right
 * text, a right arrow image and a divider. All of these are configured once from the
 * SettingItemView styled attributes. Afterwards callers can read or replace the middle text and
 * toggle the arrow. The other parts stay as they were set at inflation.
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

/**
 * 个人资料title、内容的view
 */

public class PersonalDataItemView extends FrameLayout {

    private ImageView lv_logo;
    private AppCompatTextView tv_left_text;
    private AppCompatTextView tv_right_text;
    private ImageView iv_right_arrow;
    private RelativeLayout root;
    private AppCompatTextView tv_mid_text;
    private View line;

    public PersonalDataItemView(Context context) {
        // Inflates nothing and leaves every child field null, so setMidText, setRightArrowShow and
        // getMidText need the two-argument constructor.
        super(context);
    }


    public PersonalDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_personal_data_item_view, this, true);
        lv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_left_text = (AppCompatTextView) findViewById(R.id.tv_left_text);
        tv_right_text = (AppCompatTextView) findViewById(R.id.tv_right_text);
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
        root = (RelativeLayout) findViewById(R.id.root);
        tv_mid_text = (AppCompatTextView) findViewById(R.id.tv_mid_text);
        line = findViewById(R.id.line);

        // Reads the SettingItemView styleable by index rather than a styleable of its own; the
        // trailing comments name each attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // Defaults when an attribute is absent: no logo resource (0), right text hidden, arrow
        // shown, arrow image right_arrow, middle text shown, divider shown.
        int left_logo_res = typedArray.getResourceId(3, 0);//headImg
        boolean is_right_text_show = typedArray.getBoolean(4, false);//rightTextShow
        boolean is_right_arrow_show = typedArray.getBoolean(5, true);//rightArrowShow
        String right_text = typedArray.getString(2);//rightText
        String left_text = typedArray.getString(0);//leftText
        int right_img_res = typedArray.getResourceId(1, R.drawable.right_arrow);//rightImg

        boolean is_mid_text_show = typedArray.getBoolean(6, true);//midTextShow
        String si_mid_text = typedArray.getString(7);//midText
        boolean is_line_show = typedArray.getBoolean(8, true);//下划线

        lv_logo.setImageResource(left_logo_res);
        tv_left_text.setText(left_text);
        tv_right_text.setText(right_text);
        iv_right_arrow.setImageResource(right_img_res);

        iv_right_arrow.setVisibility(is_right_arrow_show ? VISIBLE : GONE);
        tv_right_text.setVisibility(is_right_text_show ? VISIBLE : GONE);
        tv_mid_text.setVisibility(is_mid_text_show ? VISIBLE : GONE);
        tv_mid_text.setText(si_mid_text);
        line.setVisibility(is_line_show ? VISIBLE : GONE);

        typedArray.recycle();
    }

    public void setMidText(String text) {
        tv_mid_text.setText(text);
    }

    public void setRightArrowShow(boolean isShow) {
        iv_right_arrow.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Returns what the middle view currently displays, which is the midText attribute until
     * setMidText replaces it.
     */
    public String getMidText() {
        return tv_mid_text.getText().toString();
    }
}
