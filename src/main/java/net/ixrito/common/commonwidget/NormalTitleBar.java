package net.ixrito.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * Common title bar: back on the left (icon or text), the title in the middle, text or an icon on
 * the right.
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
        // The layout must contain all five ids. A missing one leaves its field null, and the
        // matching setters then throw.
        View.inflate(context, R.layout.common_bar_normal, this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
    }

    /**
     * Whether the back button shows.
     */
    public void setBackVisibility(boolean visible) {
        // GONE frees the space the icon took.
        ivBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Left icon.
     */
    public void setLeftImagSrc(int resId) {
        ivBack.setImageResource(resId);
    }

    /**
     * Left text (shown instead of the back icon).
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
        // Only tvLeft is made visible. ivBack keeps its visibility, so call
        // setBackVisibility(false) when only the text should show.
        tvLeft.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * Small icon to the right of the title.
     */
    public void setTitleDrawableRight(int resId) {
        // Passing 0 for the other sides clears them. A resId of 0 removes the icon.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightTitle(String text) {
        // Leaves visibility alone; use setRightTitleVisibility to show or hide the text.
        tvRight.setText(text);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Right icon.
     */
    public void setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
        // Setting an icon also makes it visible.
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * Whether the right icon shows.
     */
    public void setRightVisibility(boolean visible) {
        ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Click on back (the left icon and text).
     */
    public void setOnBackListener(OnClickListener listener) {
        // The same listener handles both the icon and the text on the left.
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
