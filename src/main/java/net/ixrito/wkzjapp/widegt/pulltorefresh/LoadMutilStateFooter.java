/*
 * Footer or empty-state view with a tips line, an image, two description lines and a button area.
 * Callers configure it through setters after construction, and a tap on the button text goes to
 * OnBtnTextClick. init inflates the layout into this view and looks up every child, so the setters
 * work as soon as the constructor returns. The button and description setters ignore null or empty
 * strings and keep the previous text, while setTips applies whatever it is given.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class LoadMutilStateFooter extends FrameLayout {


    private TextView tv_btn_text;
    private TextView tv_describe_one;
    private TextView tv_describe_two;
    private AppCompatTextView tv_tips;

    public void setOnBtnTextClick(OnBtnTextClick onBtnTextClick) {
        this.onBtnTextClick = onBtnTextClick;
    }

    /**
     * Read when the button text is tapped; while null, taps are ignored.
     */
    private OnBtnTextClick onBtnTextClick;

    private LinearLayout ll_emp_btn;
    private ImageView iv_logo;


    public LoadMutilStateFooter(@NonNull Context context) {
        this(context,null);
    }

    public LoadMutilStateFooter(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LoadMutilStateFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor chains to this one, so init runs exactly once for each instance.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.desgin_load_mutil_state_footer,this);

        tv_tips = (AppCompatTextView) findViewById(R.id.tv_tips);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        ll_emp_btn = (LinearLayout) findViewById(R.id.ll_emp_btn);
        tv_btn_text = (TextView) findViewById(R.id.tv_btn_text);
        tv_describe_one = (TextView) findViewById(R.id.tv_describe_one);
        tv_describe_two = (TextView) findViewById(R.id.tv_describe_two);

        tv_btn_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnTextClick != null) {
                    onBtnTextClick.onBtnClick();
                }
            }
        });
    }

    /**
     * getLayoutParams returns null until the view has layout params, so calling this before the
     * view is added to a parent throws NullPointerException.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void setTips(String tips) {
        tv_tips.setText(tips);
    }

    /**
     * res is a drawable resource id passed to setImageResource.
     */
    public void setImageView(int res) {
        iv_logo.setImageResource(res);
    }

    /**
     * Switches the whole button container; GONE also frees the space it took up.
     */
    public void setBtnDisplay(boolean v) {
        if (v) {
            ll_emp_btn.setVisibility(View.VISIBLE);
        } else {
            ll_emp_btn.setVisibility(View.GONE);
        }
    }

    /**
     * For example, setBtnText("") or setBtnText(null) leaves the current label unchanged.
     */
    public void setBtnText(String s) {
        if (!TextUtils.isEmpty(s)) {
            tv_btn_text.setText(s);
        }
    }

    public void setDescribeOne(String s) {
        if (!TextUtils.isEmpty(s)) {
            tv_describe_one.setText(s);
        }
    }

    public void setDescribeTwo(String s) {
        if (!TextUtils.isEmpty(s)) {
            tv_describe_two.setText(s);
        }
    }

    public interface OnBtnTextClick{
        void onBtnClick();
    }
}
