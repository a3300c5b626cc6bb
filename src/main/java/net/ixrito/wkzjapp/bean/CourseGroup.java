/*
 * Describes a group row in a course list, keyed by id with a title, type, resid, item type, ccid
 * and preview flag, and mints sequential child ids for entries placed under it. Its Group
 * overrides supply title, item type, pinned state and group id from these fields, with isEdit and
 * isSectionHeader fixed to false.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Group;

public class CourseGroup  extends Group {
    private String  title;    // 组节点的名字
    private String  type;
    private int resid;
    private long id;
    private int itemtype;
    private int ccid;

    private String previewflag;

    /**
     * Next value generateNewChildId hands out; both constructors start it at 0.
     */
    private long mNextChildId;

    private boolean mPinned;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public CourseGroup(String title, String type,int resid,long id,int itemtype,int ccid,String previewflag) {
        this.title = title;
        this.type = type;
        this.resid = resid;
        this.id=id;
        this.itemtype=itemtype;
        this.ccid=ccid;
        this.previewflag=previewflag;
        mNextChildId = 0;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    /**
     * Every field other than the counter stays null or zero until a setter assigns it.
     */
    public CourseGroup(){
        mNextChildId = 0;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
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

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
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
     * Post-increments the counter: the first call returns 0 and leaves it at 1, the next returns
     * 1, and so on; a new group instance restarts at 0.
     */
    public long generateNewChildId(){
        final long id = mNextChildId;
        mNextChildId++;
        return id;
    }
}
