/*
 * Represents one row under a course catalogue entry as a Child item: title, resource type and id,
 * catalogue id, preview flag, row kind and a pinned flag. getItemType reports the row kind and
 * getChildId the row id, while isEdit always returns false.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Child;

public class CourseChild extends Child {
    private String title;
    private String type;
    private int resid;
    private boolean mPinned;
    private long id;
    private int ccid;  //目录id
    /**
     * Defaults to 1, so a row built with CourseChild(long) counts as a second-level title until
     * setItemtype changes it.
     */
    private int itemtype = 1; //1 二级标题  2普通条目
    private String previewflag; //资源的预览标志，1 - 可预览，0 - 不可预览
    public CourseChild(long id) {
        this.id = id;
    }

    /**
     * Sets every field except the pinned flag, which stays false.
     */
    public CourseChild(String title, String type, int resid, long id, int itemtype, int ccid, String previewflag) {
        this.title = title;
        this.type = type;
        this.resid = resid;
        this.id = id;
        this.ccid = ccid;
        this.itemtype = itemtype;
        this.previewflag = previewflag;
        this.itemtype = itemtype;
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

    /**
     * Fixed to false; this class has no field or setter for editing.
     */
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

    /**
     * Returns the same id as getId.
     */
    @Override
    public long getChildId() {
        return id;
    }
}
