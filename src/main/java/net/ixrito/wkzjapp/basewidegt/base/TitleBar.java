/*
 * Composite view: the three-argument constructor inflates a fixed layout into this FrameLayout and
 * caches five child views by id, and each public setter then forwards to one of them. The one- and
 * two-argument constructors chain down to it, so every creation path, including inflation from
 * XML, runs the same lookup. Each element has its own setters for content, visibility and click
 * listener. No setter changes any element but its own, so callers choose which combination shows.
 */
package net.ixrito.wkzjapp.basewidegt.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.ixrito.wkzjapp.basewidegt.R;

/**
 * Title bar: back arrow or left text, centred title, right text or right image.
 */
public class TitleBar extends FrameLayout {
    private ImageView iv_back;
    private AppCompatTextView tv_left;
    private AppCompatTextView tv_title;
    private AppCompatTextView tv_right;
    private ImageView iv_right;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly to this view, and the
        // findViewById calls below depend on that. Each cast assumes the layout defines these ids
        // with these view types; if it does not, the lookup returns null or the cast throws.
        inflate(context, R.layout.desgin_title_bar, TitleBar.this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_left = (AppCompatTextView) findViewById(R.id.tv_left);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        tv_right = (AppCompatTextView) findViewById(R.id.tv_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
    }

    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    public void setBackVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden element also gives up its space in the layout;
        // the other visibility setters follow the same rule.
        iv_back.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    public void setLeftTextVisibility(boolean visible) {
        tv_left.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnLeftTextListener(View.OnClickListener listener) {
        tv_left.setOnClickListener(listener);
    }

    public void setRightTitle(String text) {
        tv_right.setText(text);
    }

    public void setRightTitleVisibility(boolean visible) {
        tv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightTitleColor(int color) {
        tv_right.setTextColor(color);
    }

    public void setOnRightTextListener(View.OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    public void setRightImagSrc(int resId) {
        iv_right.setImageResource(resId);
    }

    public void setRightVisibility(boolean visible) {
        iv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnRightImagListener(View.OnClickListener listener) {
        iv_right.setOnClickListener(listener);
    }
}
