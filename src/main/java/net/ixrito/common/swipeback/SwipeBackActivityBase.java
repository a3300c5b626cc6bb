package net.ixrito.common.swipeback;

public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns swipe-to-go-back on or off for the activity.
	 */
	public abstract void setSwipeBackEnable(boolean enable);
	
	/**
	 * Finishes the activity by scrolling it off screen rather than closing it at once.
	 */
	public abstract void scrollToFinishActivity();
	
}
