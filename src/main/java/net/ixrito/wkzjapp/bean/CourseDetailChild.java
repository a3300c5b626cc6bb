/*
 * Holds one playable entry of a course detail list: its title, preview flag, video and cover
 * paths, md5, duration, resid, item type and play count, plus two UI flags for playing and pinned
 * state. The constructor fills every field except the two flags and playtimes, which start at
 * false, false and 0. The Child overrides read the same fields that the plain getters and setters
 * use, so both naming styles share one state.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Child;

public class CourseDetailChild extends Child{
    private String  title;    // 子节点的名字
    private String previewflag;
    private String url;//视频路径
    private String thumbnail;//封面路径

    private String md5;

    private long duration;
    private int resid;
    /**
     * Defaults to 1, but the only constructor overwrites it with its itemtype argument;
     * getItemtype and getItemType both return this value.
     */
    private int itemtype=1;
    private boolean  isPlay;

    /**
     * ismPinned/setmPinned and the overrides isPinned/setPinned all touch this one flag, so
     * changing it through either pair is seen by both.
     */
    private boolean mPinned;

    /**
     * Returned by both getId and getChildId, so setId also changes the child id reported through
     * Child.
     */
    private long id;

    private int playtimes;

    public CourseDetailChild(String title,String previewflag,String url, String thumbnail, long duration, int resid,int itemtype,long id, String md5) {
        this.title = title;
        this.previewflag = previewflag;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.resid = resid;
        this.itemtype=itemtype;
        this.id=id;
        this.md5=md5;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean ismPinned() {
        return mPinned;
    }

    public void setmPinned(boolean mPinned) {
        this.mPinned = mPinned;
    }

    public int getItemtype() {
        return itemtype;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemtype;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    @Override
    public boolean isPinned() {
        return mPinned;
    }

    @Override
    public boolean isEdit() {
        // Always false, whatever the other fields hold.
        return false;
    }

    @Override
    public long getChildId() {
        return id;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }
}
