/*
 * Tracks recorded video clips for a recording timeline: finished clips sit in a list while at most
 * one clip being captured is held apart. Recording calls go in order onRecordStarted,
 * onRecordFrame repeatedly, then onRecordPaused, which turns the captured clip into a finished
 * one. Durations are summed from the finished list and compared with configurable minimum and
 * maximum limits, and changes are pushed to two sets of registered listeners.
 */
package com.taobao.av.ui.view.recordline;

import com.taobao.av.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipManager {
  /**
   * Threshold in the same units as videoTimes, used for the short-last-clip and near-maximum
   * checks.
   */
  private final int MinTime=200;

  public static interface OnClipChangeListener {
    void onClipChange(ClipManager manager, VideoBean changedClip);
  }

  public static interface Listener {
    void onClipListChange(ClipManager manager);
    void onClipCreate(ClipManager manager, VideoBean createdClip);
    void onClipDelete(ClipManager manager, VideoBean deletedClip);
  }

  private final ArrayList<OnClipChangeListener> _ClipChangeListenerList = new ArrayList<OnClipChangeListener>();
  private final ArrayList<Listener> _ListenerList = new ArrayList<Listener>();

  public void addClipChangeListener(OnClipChangeListener listener) {
    _ClipChangeListenerList.add(listener);
  }

  public void addListener(Listener listener) {
    _ListenerList.add(listener);
  }

  /**
   *
   * @category ClipManagement
   */
  private final ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
  /**
   * Clip being captured; null between a pause and the next start.
   */
  private VideoBean _LastClip;
  public List<VideoBean> getClipList(){
      return videos;
  }
  public void onRecordStarted(VideoBean vb) {
    _LastClip = vb;
    _LastClip.setState(VideoBean.State.CAPTURING);
    dispatchClipCreate(vb);
  }

  /**
   * Requires a prior onRecordStarted, since it writes straight into the capturing clip.
   */
  public void onRecordFrame(long partTimes) {
    _LastClip.videoTimes=partTimes;
    dispatchClipChange(_LastClip);
  }

  public void onRecordPaused() {
      if (_LastClip != null && _LastClip.videoTimes >=0 ) {
          // A new READY bean is stored instead of the capturing one, copying only its file and
          // time.
          VideoBean vb = new VideoBean();
          vb.videoFile = _LastClip.videoFile;
          vb.videoTimes = _LastClip.videoTimes;
          vb.setState(VideoBean.State.READY);
          videos.add(vb);
          _LastClip = null;

          updateDuration();
          dispatchClipChange(vb);
      }
  }

  /**
   *
   * @category Duration
   */
  private int _MaxDuration;
  private int _MinDuration;
  private long _Duration;

  public void setMaxDuration(int duration) {
    this._MaxDuration = duration;
  }

  public float getMaxDuration() {
    return _MaxDuration;
  }

  public void setMinDuration(int duration) {
    _MinDuration = duration;
  }

  public int getMinDuration() {
    return _MinDuration;
  }

  public boolean isMinDurationReached() {
    return this.getDuration() >= _MinDuration;
  }

  public boolean isMaxDurationReached() {
    return this.getDuration() >= _MaxDuration;
  }

  /**
   * Includes the clip in progress: finished clips of 1000 and 2000 plus 500 captured give 3500.
   */
  public int getDuration() {
    return (int)(_Duration + getLastClipDuration());
  }

  private long getLastClipDuration() {
    return _LastClip==null?0:_LastClip.videoTimes;
  }

  /**
   * Counts only finished clips and never goes below zero: a maximum of 15000 with 14900 finished
   * leaves 100.
   */
  private int getRemainingDuration() {
    return Math.max((int)(_MaxDuration - _Duration), 0);
  }

  private void updateDuration() {
    long duration = 0;
    for (VideoBean item : videos) {
      duration += item.videoTimes;
    }
    this._Duration = duration;
  }

  public void setLastClipSelected(boolean value) {
    if (!videos.isEmpty()) {
        VideoBean vb=videos.get(videos.size()-1);
        vb.setState(value?VideoBean.State.SELECTED:VideoBean.State.READY);
        dispatchClipChange(vb);
    }
  }
  /**
   *
   * @category Clip Storage
   */
  public VideoBean[] getClipArray() {
    return videos.toArray(new VideoBean[] {});
  }

  /**
   * An index equal to the finished count returns the capturing clip, matching getClipCount, which
   * adds one for it.
   */
  public VideoBean getClip(int ix) {
    return ix==videos.size()?_LastClip:videos.get(ix);
  }

  public int getClipCount() {
    return (_LastClip==null?0:1)+videos.size();
  }

  public boolean isEmpty() {
    return videos.isEmpty();
  }

  public boolean isUnEmpty() {
    return !videos.isEmpty();
  }

  /**
   * Removes only a finished clip, deleting its file before recomputing the total and telling
   * listeners.
   */
  public void removeLastClip() {
    if (!videos.isEmpty()) {
        VideoBean last=videos.get(videos.size()-1);
        videos.remove(videos.size()-1);
        FileUtils.deleteFile(last.videoFile);
      updateDuration();
      dispatchClipDelete(last);
    }
  }

  private long getLastClipTime() {
      if (videos.isEmpty()) {
          return -1;
      }
      VideoBean vb=videos.get(videos.size()-1);
      return vb.videoTimes;
  }

  /**
   * Leaves the capturing clip and the clip files alone and notifies no listener.
   */
  public void clear() {
      videos.clear();
    updateDuration();
  }

  /**
   *
   * @category Dispatcher
   */
  private void dispatchClipDelete(VideoBean vb) {
    for (Listener l : _ListenerList) {
      l.onClipDelete(this,vb);
    }
  }

  private void dispatchClipCreate(VideoBean vb) {
    for (Listener l : _ListenerList) {
      l.onClipCreate(this,vb);
    }
  }

  private void dispatchClipChange(VideoBean vb) {
    for (OnClipChangeListener l : _ClipChangeListenerList) {
      l.onClipChange(this, vb);
    }
  }

  /**
   * True only when a finished last clip exists and its time is at most 200.
   */
  public boolean isLastClipMinTime(){
      return getLastClipTime()>=0&&getLastClipTime()<=MinTime;
  }
  /**
   * 是否达到了跳时间的条件
   */
  public boolean isReachJumpTime(){
      // With the example above, 100 is within 200, so this returns true.
      return getRemainingDuration()<=MinTime;
  }
}
