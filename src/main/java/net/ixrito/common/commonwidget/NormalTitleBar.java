package net.ixrito.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * 通用标题栏：左边返回（图标或文字），中间标题，右边文字或图标
 */
public class NormalTitleBar extends RelativeLayout {

    private ImageView ivBack;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_bar_normal, this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
    }

    /**
     * 返回按钮是否显示
     */
    public void setBackVisibility(boolean visible) {
        ivBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 左边图标
     */
    public void setLeftImagSrc(int resId) {
        ivBack.setImageResource(resId);
    }

    /**
     * 左边文字（代替返回图标显示）
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * 标题右边的小图标
     */
    public void setTitleDrawableRight(int resId) {
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 右边图标
     */
    public void setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右边图标是否显示
     */
    public void setRightVisibility(boolean visible) {
        ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回（左边图标和文字）的点击
     */
    public void setOnBackListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
        tvLeft.setOnClickListener(listener);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setOnRightImagListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    public void setOnTitleLongClickListener(OnLongClickListener listener) {
        tvTitle.setOnLongClickListener(listener);
    }
}
