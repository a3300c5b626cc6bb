/*
 * Holds a group row of a course detail list with the same media fields as a child entry plus a
 * type string, and hands out sequential ids for children placed beneath it. The full constructor
 * sets every field except the play and pinned flags. The no-argument constructor leaves all fields
 * at defaults. Group overrides report title, item type, pinned state and group id from these
 * fields, while isEdit and isSectionHeader are fixed to false.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Group;

public class CourseDetailGroup extends Group{
    private String  title;    // 组节点的名字
    private String  type;
    private String previewflag;
    private String url;//视频路径
    private String thumbnail;//封面路径

    private String md5;

    private long duration;
    private int resid;
    private int itemtype;
    private boolean  isPlay;

    private boolean mPinned;

    private long id;

    /**
     * Counter behind generateNewChildId. Both constructors set it to 0, so each group numbers its
     * children from 0.
     */
    private long mNextChildId;

    public CourseDetailGroup(String title, String type,String previewflag,String url, String thumbnail, long duration,int resid,int itemtype,long id,String md5) {
        this.title = title;
        this.type = type;
        this.previewflag = previewflag;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.resid = resid;
        this.itemtype=itemtype;
        this.id=id;
        this.md5=md5;
        mNextChildId = 0;

    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public int getItemtype() {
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

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    /**
     * Leaves title, type, url and every other field null or zero; callers must fill them through
     * the setters before the getters return anything useful.
     */
    public CourseDetailGroup(){
        mNextChildId = 0;
    }

    @Override
    public int getItemType() {
        return itemtype;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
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
        return false;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean isSectionHeader() {
        return false;
    }

    @Override
    public long getGroupId() {
        return id;
    }

    /**
     * Returns the current counter and then increments it, so successive calls yield 0, 1, 2 and so
     * on. The ids are unique only within this group instance and are not compared with id or with
     * any child's stored id.
     */
    public long generateNewChildId(){
        final long id = mNextChildId;
        mNextChildId++;
        return id;
    }
}
