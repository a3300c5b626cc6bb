/*
 * Binds a recording timeline view to a ClipManager: it serves as the chart adapter for a segmented
 * bar drawn as the clip list's background, and redraws whenever the manager reports a clip
 * created, changed or deleted. Each clip becomes a segment sized by its time against the maximum
 * duration and styled by its state, and a blinking time-point marker is moved to the end of the
 * filled bar.
 */
package com.taobao.av.ui.view.recordline;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.taorecorder.R;

public class RecorderTimeline extends ChartAdapter.Stub implements
		ClipManager.OnClipChangeListener, ClipManager.Listener {

	private final HSegmentedBarChartDrawable _Drawable = new HSegmentedBarChartDrawable();
	private final View _Root;
	private final View _ClipListView;
	private final LinearLayout _Underlay;
	private final View _MinDurationSpacer;
	private final ImageView iv_timepoint;

	private ClipManager _ClipManager;

	private Handler _handler = new Handler();

	/**
	 * Toggles the marker's visibility and reposts itself every 500 ms until stopAnim removes it.
	 */
	private Runnable _runnableTimer = new Runnable() {
		// flicker effect
		@Override
		public void run() {
			if (iv_timepoint.isShown()) {
				iv_timepoint.setVisibility(View.INVISIBLE);

			} else {
				iv_timepoint.setVisibility(View.VISIBLE);
			}
			_handler.postDelayed(this, 500);
		}
	};

	public RecorderTimeline(View root, ClipManager mClipManager) {
		_Root = root;
		_ClipListView = _Root.findViewById(R.id.clip_list);
		_Underlay = (LinearLayout) _Root.findViewById(R.id.timeline_underlay);
		_MinDurationSpacer = _Root
				.findViewById(R.id.min_capture_duration_spacer);
		_Drawable.setAdapter(this);
		_ClipListView.setBackgroundDrawable(_Drawable);
		_ItemDrawable = root.getResources().getDrawable(
				R.drawable.taorecorder_timeline_clip_selector);
		iv_timepoint = (ImageView) _Root.findViewById(R.id.iv_timepoint);
		// Must come last: its invalidateChart positions iv_timepoint and the drawable reads this
		// adapter, so both must already be set.
		setClipManager(mClipManager);
	}

	private void setClipManager(ClipManager manager) {
		_ClipManager = manager;
		_ClipManager.addClipChangeListener(this);
		_ClipManager.addListener(this);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _MinDurationSpacer
				.getLayoutParams();
		// Spacer weight is the minimum duration against an underlay weight sum of the maximum, so
		// the spacer marks where the minimum falls on the bar.
		lp.weight = _ClipManager.getMinDuration();
		_MinDurationSpacer.setLayoutParams(lp);

		_Underlay.setWeightSum(_ClipManager.getMaxDuration());

		invalidateChart();
	}

	/**
	 * 
	 * @category DrawableStates
	 */
	private final int[] _DrawableStateList = new int[2];

	public void setItemDrawable(int drawableId) {
		_ItemDrawable = _Root.getResources().getDrawable(drawableId);
	}

	private Drawable _ItemDrawable;

	public void destory() {
		stopAnim();
		// After this, startAnim does nothing.
		_handler = null;
	}

	public void startAnim() {
		if (_handler != null) {
			_handler.post(_runnableTimer);
		}
	}

	public void stopAnim() {
		if (_handler != null) {
			_handler.removeCallbacks(_runnableTimer);
		}
		iv_timepoint.setVisibility(View.INVISIBLE);
	}

	public View getView() {
		return _Root;
	}

	private void invalidateChart() {
		_Drawable.invalidateSelf();
		iv_timepoint.setX(_Drawable.getDrawableWidth());
	}

	/**
	 * 
	 * @category ClipManager.OnClipChangeListener
	 */
	@Override
	public void onClipChange(ClipManager manager, VideoBean vb) {
		invalidateChart();
	}

	/**
	 * 
	 * @category ClipManager.Listener
	 */
	@Override
	public void onClipListChange(ClipManager manager) {
		invalidateChart();
	}

	@Override
	public void onClipCreate(ClipManager manager, VideoBean vb) {
		invalidateChart();
	}

	@Override
	public void onClipDelete(ClipManager manager, VideoBean vb) {
		invalidateChart();
	}

	/**
	 * 
	 * @category ChartAdapter.Stub
	 */
	@Override
	public float getFloat(int id, int key) {
		// The last index can be the clip still being captured.
		VideoBean item = _ClipManager.getClip(id);
		switch (key) {
		case HSegmentedBarChartDrawable.KEY_WEIGHT:
			return item.videoTimes;
		default:
			return super.getFloat(id, key);
		}
	}

	@Override
	public Drawable getDrawable(int id) {
		VideoBean item = _ClipManager.getClip(id);
		// CAPTURING clears both states, READY sets enabled, SELECTED sets checked and selected,
		// letting the selector pick a look per state.
		switch (item.getState()) {
		case CAPTURING:
			_DrawableStateList[0] = 0;
			_DrawableStateList[1] = 0;
			break;
		case READY:
			_DrawableStateList[0] = android.R.attr.state_enabled;
			_DrawableStateList[1] = 0;
			break;
		case SELECTED:
			_DrawableStateList[0] = android.R.attr.state_checked;
			_DrawableStateList[1] = android.R.attr.state_selected;
			break;
		}

		// Because the same array object is passed every call and changed in place, the drawable
		// would see it as its current state; resetting to null first makes the new contents count
		// as a change.
		_ItemDrawable.setState(null);

		_ItemDrawable.setState(_DrawableStateList);
		_ItemDrawable.invalidateSelf();
		return _ItemDrawable;
	}

	@Override
	public float getFloat(int key) {
		switch (key) {
		case HSegmentedBarChartDrawable.KEY_WEIGHT_SUM:
			return _ClipManager.getMaxDuration();
		default:
			return super.getFloat(key);
		}
	}

	@Override
	public int getCount() {
		return _ClipManager.getClipCount();
	}

}
