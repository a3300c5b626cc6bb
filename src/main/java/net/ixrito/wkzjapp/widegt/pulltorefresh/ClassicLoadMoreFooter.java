/*
 * Load-more footer with four states: hidden, a loading spinner, tappable error text and
 * end-of-list text. setStatus stores the state, then change shows the matching child and hides the
 * other two. The constructor inflates the layout, puts a running ProgressDrawable into the loading
 * image, routes error-text clicks to the retry listener and starts in GONE. canLoadMore lets
 * callers decide whether to request the next page.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import net.ixrito.wkzjapp.R;

public class ClassicLoadMoreFooter extends FrameLayout {

    private ImageView mLoadingView;
    private TextView mErrorView;
    private TextView mTheEndView;

    /**
     * Until a listener is set, taps on the error text do nothing.
     */
    private OnRetryListener mOnRetryListener;
    /**
     * Set to GONE at the end of construction. Passing null to setStatus would make the switch in
     * change throw NullPointerException.
     */
    private Status mStatus;

    public ClassicLoadMoreFooter(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.desgin_load_more_footer, this, true);
        mLoadingView = (ImageView) findViewById(R.id.loadingView);
        mErrorView = (TextView) findViewById(R.id.errorView);
        mTheEndView = (TextView)  findViewById(R.id.theEndView);

        // Started once here and never stopped in this class; only the image's visibility decides
        // whether the spinner is seen.
        ProgressDrawable mProgressDrawable = new ProgressDrawable();
        // Opaque grey in ARGB form.
        mProgressDrawable.setColor(0xff666666);
        mProgressDrawable.start();
        mLoadingView.setImageDrawable(mProgressDrawable);
        mLoadingView.animate().setInterpolator(new LinearInterpolator());

        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(ClassicLoadMoreFooter.this);
                }
            }
        });
        // Runs last because change touches all three child views, which must already be looked up.
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        change();
    }

    /**
     * Only GONE and ERROR allow a new request: LOADING blocks duplicate requests and THE_END stops
     * paging. For example, after setStatus(ERROR) this returns true, so reaching the bottom can
     * retry.
     */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }

    /**
     * Each case sets all three children, so the result never depends on the previous state.
     */
    private void change() {
        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mTheEndView.setVisibility(View.GONE);
                break;
            case LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mTheEndView.setVisibility(View.GONE);
                break;
            case ERROR:
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mTheEndView.setVisibility(View.GONE);
                break;
            case THE_END:
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mTheEndView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnRetryListener {
        void onRetry(ClassicLoadMoreFooter footer);
    }

    public enum Status {
        GONE,
        LOADING,
        ERROR,
        THE_END
    }
}
