// Stand-in for com.aspsine.irecyclerview.widget.LoadMoreFooterView (aspsine's IRecyclerView): the row at
// the end of the list that shows nothing, a spinner, a tap-to-retry error or the end of the list.
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

    private final View mLoadingView;
    private final TextView mErrorView;
    private final TextView mTheEndView;

    private Status mStatus;
    private OnRetryListener mOnRetryListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor builds the spinner and the two text rows in code, with fixed texts, sizes
     * and colour, while the library's LoadMoreFooterView inflates these three views from its own
     * layout resource and looks them up by id.
     */
    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int spinner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        ProgressBar progressBar = new ProgressBar(context);
        mLoadingView = progressBar;
        LayoutParams spinnerParams = new LayoutParams(spinner, spinner, Gravity.CENTER);
        addView(mLoadingView, spinnerParams);

        mErrorView = newText(context, "加载失败，点击重试");
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });

        mTheEndView = newText(context, "没有更多了");
        addView(mTheEndView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));

        setMinimumHeight(0);
        setStatus(Status.GONE);
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff999999);
        textView.setText(text);
        return textView;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        mLoadingView.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? View.VISIBLE : View.GONE);
        int padding = status == Status.LOADING
                ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()) : 0;
        setPadding(0, padding, 0, padding);
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
