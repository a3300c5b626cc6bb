/*
 * Placeholder shown when a screen has no content: a tip text and an optional refresh button
 * inflated from desgin_view_empty. Attribute 0 controls whether the refresh button is visible
 * (default true) and attribute 1 supplies the initial tip. Callers change the tip with setTips and
 * react to refresh taps through setOnRefreshClickListener.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

public class EmptyView extends FrameLayout {
    private AppCompatTextView tv_tips;
    private AppCompatTextView tv_refresh;
    private ImageView iv_logo;
    private LinearLayout ll_empty;

    public EmptyView(@NonNull Context context) {
        // Without attrs the layout is still inflated, using default attribute values.
        super(context);
        initView(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, the returned view is this layout itself, so the following
        // lookups search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.desgin_view_empty, this,true);
        tv_tips = (AppCompatTextView) inflate.findViewById(R.id.tv_tips);
        tv_refresh = (AppCompatTextView) inflate.findViewById(R.id.tv_refresh);
        iv_logo = (ImageView) inflate.findViewById(R.id.iv_logo);
        ll_empty = (LinearLayout) inflate.findViewById(R.id.ll_empty);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

        boolean   show_refresh= ta.getBoolean(0, true);
        String tips = ta.getString(1);

        // The refresh button is removed from layout rather than just hidden when show_refresh is
        // false.
        tv_refresh.setVisibility(show_refresh?VISIBLE:GONE);
        tv_tips.setText(tips);
        ta.recycle();
    }

    /**
     * Overrides the tip taken from the tips attribute, for example with a message specific to the
     * current query.
     */
    public void setTips(String tips){
        tv_tips.setText(tips);
    }

    /**
     * Taps only have an effect while the refresh button is visible, which is decided once by the
     * show_refresh attribute.
     */
    public void setOnRefreshClickListener(OnClickListener l){
        tv_refresh.setOnClickListener(l);
    }


}
