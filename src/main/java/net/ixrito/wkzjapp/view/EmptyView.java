/*
 * Shows an empty-state panel with a tip text and a refresh text whose visibility comes from XML,
 * and passes refresh clicks to a caller's listener.
 */
package net.ixrito.wkzjapp.view;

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

    /**
     * The one-argument constructor inflates too, using the default attribute values.
     */
    public EmptyView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view, so the lookups below search its
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.desgin_view_empty, this, true);
        tv_tips = (AppCompatTextView) view.findViewById(R.id.tv_tips);
        tv_refresh = (AppCompatTextView) view.findViewById(R.id.tv_refresh);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // A null attrs still gives a TypedArray, in which every lookup falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Index 0 and 1 follow the order of the attributes in R.styleable.EmptyView.
        // Refresh shows by default; hiding it from XML needs showRefresh set to false.
        boolean showRefresh = typedArray.getBoolean(0,true);
        String tips = typedArray.getString(1);
        tv_refresh.setVisibility(showRefresh? VISIBLE:GONE);
        // With no tips attribute the string is null, and the tip text shows empty.
        tv_tips.setText(tips);
        typedArray.recycle();
    }

    /**
     * Replaces the tip read from XML.
     */
    public void setTips(String tips) {
        tv_tips.setText(tips);
    }

    /**
     * Only the refresh text takes this listener; while it is hidden, no refresh click can happen.
     */
    public void setOnRefreshClickListener(OnClickListener onRefreshClickListener) {
        tv_refresh.setOnClickListener(onRefreshClickListener);
    }
}
