/*
 * Makes a list row whose extra children are buttons placed just outside its bounds and shown by
 * scrolling the whole group sideways. onMeasure sizes the row from the first child and sums the
 * menu widths into menuWidth, which onLayout, the drag limits and the open and close animations
 * all rely on. Touches go through dispatchTouchEvent, which closes any other open row, then
 * onInterceptTouchEvent, which takes over horizontal drags from the children, then onTouchEvent,
 * which follows the finger and snaps open or shut on release. A Scroller drives the snap through
 * computeScroll, and one static reference, shared by every instance, holds the row that is open.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row with hidden menu buttons: the first child is the row's content, the other children are the
 * menu, laid out beside the content and revealed by swiping sideways. Only one row stays open at a time.
 */
public class SwipeMenuView extends ViewGroup {
    /**
     * Shared by all rows on the main thread; it is set on expand and cleared on close or detach,
     * so at most one row counts as open.
     */
    private static SwipeMenuView sOpenedView;

    private boolean swipeEnable = true;
    private boolean leftSwipe = true;
    /**
     * Total width of the visible menu children, rebuilt in every onMeasure; a positive scroll of
     * this much shows a right-hand menu in full.
     */
    private int menuWidth;
    private final int touchSlop;
    private final Scroller scroller;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // Being clickable makes the ViewGroup's own onTouchEvent claim ACTION_DOWN, so the MOVE
        // and UP events reach it even when no child takes the touch.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /**
     * true: the menu sits right of the content and opens by swiping left; false: the other way round.
     */
    public void setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe;
            // The menus change sides, so any scroll toward the old side is dropped before the new
            // layout.
            quickClose();
            requestLayout();
        }
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Scroll 0 shows the content and hides every menu.
        scrollTo(0, 0);
        if (sOpenedView == this) {
            sOpenedView = null;
        }
    }

    public void smoothClose() {
        // Animates from the current scroll back to 0; the frames are drawn by computeScroll after
        // invalidate.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
        if (sOpenedView == this) {
            sOpenedView = null;
        }
    }

    public void smoothExpand() {
        // A positive scroll moves the content left, showing menus laid out on the right; a
        // negative one shows menus on the left.
        int target = leftSwipe ? menuWidth : -menuWidth;
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        invalidate();
        sOpenedView = this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The row's own size is the first child's size; the menus add nothing to it, because
            // they sit outside the bounds and are only scrolled into view.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        menuWidth = 0;
        // Each menu is forced to the content's height so the buttons fill the row.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A fixed positive width is kept exactly; MATCH_PARENT and WRAP_CONTENT are both
            // measured unspecified, so such a menu takes its natural width.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int top = getPaddingTop();
        View content = getChildAt(0);
        int left = getPaddingLeft();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        // With leftSwipe the menus start at the content's right edge; otherwise they end at its
        // left edge, so they run from left - menuWidth.
        int x = leftSwipe ? left + content.getMeasuredWidth() : left - menuWidth;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(x, top, x + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new touch on any other row closes the open one before this row handles the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && sOpenedView != null && sOpenedView != this) {
            // touching another row closes the open one
            sOpenedView.smoothClose();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move wider than the touch slop and more sideways than vertical starts a
                // drag, so vertical flings still reach the list; returning true hands the rest of
                // the gesture to onTouchEvent and stops the children getting it.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops the list from taking the horizontal drag as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content of an open row closes it instead of clicking the content
                if (getScrollX() != 0 && isOnContent(ev.getX())) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        View content = getChildAt(0);
        // The touch x is in view space, so the scroll is added to reach the content's layout
        // space; with a scroll of 200, a tap at x 50 lands at 250 in the content.
        float contentX = x + getScrollX();
        return content != null && contentX >= content.getLeft() && contentX < content.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Finger movement is applied against the scroll: moving left by 30 px adds 30
                    // to the scroll and pulls a right-hand menu further out.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    int min = leftSwipe ? 0 : -menuWidth;
                    int max = leftSwipe ? menuWidth : 0;
                    // Clamped so the drag never passes the closed position or the fully open one;
                    // for a left swipe with menuWidth 200 that is 0..200.
                    scrollTo(Math.max(min, Math.min(max, scrollX)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half the menu width it snaps open, otherwise shut; with menuWidth 200 a
                    // release at 120 expands and one at 80 closes.
                    if (Math.abs(getScrollX()) > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    dragging = false;
                    // Consuming the release stops a drag from also counting as a click on the row.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Called during each redraw; while the Scroller still runs, each frame moves the scroll
        // and asks for another one until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached row must not stay the shared open row, or the next touch on another row would
        // try to close a view no longer shown.
        if (sOpenedView == this) {
            sOpenedView = null;
        }
        super.onDetachedFromWindow();
    }
}
