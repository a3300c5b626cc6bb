package net.ixrito.common.swipeback;

public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
     SwipeBackLayout getSwipeBackLayout();
    void setSwipeBackEnable(boolean enable);
    /**
     * Implementations finish the activity by scrolling it off screen rather than closing it at
     * once.
     */
    void scrollToFinishActivity();
}
