// Stand-in for com.aspsine.irecyclerview.IRecyclerView (aspsine's IRecyclerView as modified by the app's
// own library copy, not served by the registry): a RecyclerView with a pull-to-refresh header, a header
// container, a footer container and a load-more footer wrapped around the caller's adapter.
package com.aspsine.irecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import net.ixrito.wkzjapp.R;

public class IRecyclerView extends RecyclerView {

    static final int STATUS_DEFAULT = 0;
    static final int STATUS_SWIPING_TO_REFRESH = 1;
    static final int STATUS_RELEASE_TO_REFRESH = 2;
    static final int STATUS_REFRESHING = 3;

    private static final int ANIMATION_DURATION = 300;
    private static final int COMPLETE_DELAY = 400;

    private int mStatus = STATUS_DEFAULT;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    private RefreshHeaderLayout mRefreshHeaderContainer;
    private LinearLayout mHeaderViewContainer;
    private LinearLayout mFooterViewContainer;
    private FrameLayout mLoadMoreFooterContainer;

    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;

    private int mRefreshHeaderHeight;
    private ValueAnimator mAnimator;

    private int mActivePointerId = -1;
    private int mLastTouchY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeaderContainer = new RefreshHeaderLayout(context);
        mRefreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderViewContainer = newContainer(context);
        mFooterViewContainer = newContainer(context);
        mLoadMoreFooterContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (getVisibility() == View.GONE) {
                    // a list item is laid out even when gone: it takes no room then
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        mLoadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setRefreshHeaderView(LayoutInflater.from(context).inflate(R.layout.irecyclerview_refresh_header, mRefreshHeaderContainer, false));
        setLoadMoreFooterView(createLoadMoreFooterView(context));

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * The load-more footer this list starts with.
     */
    protected View createLoadMoreFooterView(Context context) {
        LoadMoreFooterView footer = new LoadMoreFooterView(context);
        footer.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                if (mOnLoadMoreListener != null && mLoadMoreEnabled && mStatus == STATUS_DEFAULT) {
                    mOnLoadMoreListener.onLoadMore(view);
                }
            }
        });
        return footer;
    }

    public void setRefreshHeaderView(View refreshHeaderView) {
        if (!(refreshHeaderView instanceof RefreshTrigger)) {
            throw new ClassCastException("Refresh header view must be an implement of RefreshTrigger");
        }
        mRefreshHeaderContainer.removeAllViews();
        mRefreshHeaderView = refreshHeaderView;
        mRefreshHeaderContainer.addView(refreshHeaderView);
        mRefreshHeaderHeight = 0;
    }

    public View getRefreshHeaderView() {
        return mRefreshHeaderView;
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterView = loadMoreFooterView;
        mLoadMoreFooterContainer.addView(loadMoreFooterView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderViewContainer;
    }

    public LinearLayout getFooterContainer() {
        return mFooterViewContainer;
    }

    public void addHeaderView(View headerView) {
        mHeaderViewContainer.addView(headerView);
        notifyWrapper();
    }

    public void addFooterView(View footerView) {
        mFooterViewContainer.addView(footerView);
        notifyWrapper();
    }

    private void notifyWrapper() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadMoreFooterContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Wraps the adapter so that the refresh header, header container, footer container and
     * load-more footer take the first two and last two positions.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        if (adapter instanceof IRecyclerView.PositionOffsetAware) {
            ((IRecyclerView.PositionOffsetAware) adapter).setPositionOffset(WrapperAdapter.LEADING_COUNT);
        }
        super.setAdapter(new WrapperAdapter(adapter, mRefreshHeaderContainer, mHeaderViewContainer,
                mFooterViewContainer, mLoadMoreFooterContainer));
        applyFullSpans();
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFullSpans();
    }

    /**
     * In a grid the four extra rows take the whole width.
     */
    private void applyFullSpans() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            if (old instanceof FullSpanLookup) {
                return;
            }
            gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(gridLayoutManager, old));
        }
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGridLayoutManager;
        private final GridLayoutManager.SpanSizeLookup mOld;

        FullSpanLookup(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup old) {
            mGridLayoutManager = gridLayoutManager;
            mOld = old;
        }

        @Override
        public int getSpanSize(int position) {
            Adapter adapter = getAdapter();
            if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).isSlot(position)) {
                return mGridLayoutManager.getSpanCount();
            }
            return mOld != null ? mOld.getSpanSize(position) : 1;
        }
    }

    // ------------------------------------------------------------------ load more

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        if (mLoadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) mLoadMoreFooterView).setStatus(status);
        }
    }

    /**
     * True when no refresh is running and the footer is idle or showed an error; the footer then
     * switches to its loading state, so the page the caller now asks for is asked for once.
     */
    public boolean canLoadMore() {
        if (mStatus != STATUS_DEFAULT || !(mLoadMoreFooterView instanceof LoadMoreFooterView)) {
            return false;
        }
        LoadMoreFooterView footer = (LoadMoreFooterView) mLoadMoreFooterView;
        if (!footer.canLoadMore()) {
            return false;
        }
        footer.setStatus(LoadMoreFooterView.Status.LOADING);
        return true;
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mOnLoadMoreListener == null || mStatus != STATUS_DEFAULT) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = lastVisibleItemPosition(layoutManager);
        // The footer container and the load-more footer may have no height, so the list counts as
        // scrolled to its end once its last own row shows.
        int lastOwnRow = totalItemCount - 1 - (getAdapter() instanceof WrapperAdapter ? 2 : 0);
        if (visibleItemCount > 0 && lastVisible >= lastOwnRow && totalItemCount > visibleItemCount) {
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
        }
    }

    private static int lastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    // ------------------------------------------------------------------ refresh

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Allowed with the pull gesture switched off, too: callers switch the gesture by scroll
            // position and still refresh from code.
            if (mStatus == STATUS_DEFAULT) {
                mStatus = STATUS_REFRESHING;
                int height = measureRefreshHeader();
                RefreshTrigger trigger = (RefreshTrigger) mRefreshHeaderView;
                trigger.onStart(true, height, height);
                animateHeaderTo(height, 0, null);
                trigger.onRefresh();
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        } else if (mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            ((RefreshTrigger) mRefreshHeaderView).onComplete();
            animateHeaderTo(0, COMPLETE_DELAY, new Runnable() {
                @Override
                public void run() {
                    ((RefreshTrigger) mRefreshHeaderView).onReset();
                }
            });
        }
    }

    private int measureRefreshHeader() {
        if (mRefreshHeaderHeight <= 0) {
            int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
            mRefreshHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mRefreshHeaderHeight = mRefreshHeaderView.getMeasuredHeight();
            if (mRefreshHeaderHeight <= 0) {
                mRefreshHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
            }
        }
        return mRefreshHeaderHeight;
    }

    private int getRefreshHeaderContainerHeight() {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    private void setRefreshHeaderContainerHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        lp.height = height;
        mRefreshHeaderContainer.setLayoutParams(lp);
        mRefreshHeaderContainer.requestLayout();
    }

    private void animateHeaderTo(final int target, long delay, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int from = getRefreshHeaderContainerHeight();
        mAnimator = ValueAnimator.ofInt(from, target);
        mAnimator.setDuration(from == target ? 0 : ANIMATION_DURATION);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRefreshHeaderContainerHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    setRefreshHeaderContainerHeight(target);
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }
        });
        mAnimator.start();
    }

    private boolean canPullToRefresh() {
        return mRefreshEnabled && mOnRefreshListener != null && getAdapter() != null
                && mStatus != STATUS_REFRESHING && isAtTop();
    }

    /**
     * The refresh header's row is laid out at the top. (canScrollVertically would count the rows
     * of no height in front as scrolled past.)
     */
    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        trackPointer(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int index = e.findPointerIndex(mActivePointerId);
            if (index >= 0) {
                int y = (int) (e.getY(index) + 0.5f);
                int dy = y - mLastTouchY;
                mLastTouchY = y;
                int current = getRefreshHeaderContainerHeight();
                if (canPullToRefresh() && (dy > 0 || current > 0)) {
                    onPull(current, dy);
                    return true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onFingerUp();
        } else {
            trackPointer(e);
        }
        return super.onTouchEvent(e);
    }

    private void trackPointer(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = e.getPointerId(0);
                mLastTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = e.getActionIndex();
                mActivePointerId = e.getPointerId(index);
                mLastTouchY = (int) (e.getY(index) + 0.5f);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = e.getActionIndex();
                if (e.getPointerId(index) == mActivePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = e.getPointerId(newIndex);
                    mLastTouchY = (int) (e.getY(newIndex) + 0.5f);
                }
                break;
            }
            default:
                break;
        }
    }

    private void onPull(int current, int dy) {
        RefreshTrigger trigger = (RefreshTrigger) mRefreshHeaderView;
        int headerHeight = measureRefreshHeader();
        if (mStatus == STATUS_DEFAULT) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mStatus = STATUS_SWIPING_TO_REFRESH;
            trigger.onStart(false, headerHeight, headerHeight);
        }
        // Half of the finger's move, so the header feels heavier than the list.
        int height = Math.max(0, current + dy / 2);
        setRefreshHeaderContainerHeight(height);
        if (height == 0) {
            mStatus = STATUS_DEFAULT;
            trigger.onReset();
            return;
        }
        mStatus = height > headerHeight ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
        trigger.onMove(false, false, height);
    }

    private void onFingerUp() {
        final RefreshTrigger trigger = (RefreshTrigger) mRefreshHeaderView;
        if (mStatus == STATUS_RELEASE_TO_REFRESH) {
            mStatus = STATUS_REFRESHING;
            trigger.onRelease();
            animateHeaderTo(measureRefreshHeader(), 0, null);
            trigger.onRefresh();
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            mStatus = STATUS_DEFAULT;
            animateHeaderTo(0, 0, new Runnable() {
                @Override
                public void run() {
                    trigger.onReset();
                }
            });
        }
    }

    /**
     * An adapter that wants to know how many rows stand before its own first row.
     */
    public interface PositionOffsetAware {
        void setPositionOffset(int offset);
    }
}
