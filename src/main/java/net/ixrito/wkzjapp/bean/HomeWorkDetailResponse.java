/*
 * Extends BaseRespose<T> with homework detail fields: status, hwtitle, and the startime and
 * endtime strings, plus six int counts. The type parameter passes straight to BaseRespose, so
 * whoever declares the response chooses the payload type. This class adds only setters and
 * getters, without checking ranges or relations among the counts.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

public class HomeWorkDetailResponse<T> extends BaseRespose<T> {
    private String status;
    private String hwtitle;
    /**
     * Times are kept as raw strings. Nothing here parses or compares them, so startime and endtime
     * keep whatever format was assigned.
     */
    private String startime;
    private String endtime;
    /**
     * appointnum and the other five counts default to 0 when unset, so a 0 cannot be told apart
     * from an absent value.
     */
    private int appointnum;
    private int commitnum;
    private int classcorrect;
    private int usercorrect;
    private int videonum;
    private int questnum;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHwtitle(String hwtitle) {
        this.hwtitle = hwtitle;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setAppointnum(int appointnum) {
        this.appointnum = appointnum;
    }

    public void setCommitnum(int commitnum) {
        this.commitnum = commitnum;
    }

    public void setClasscorrect(int classcorrect) {
        this.classcorrect = classcorrect;
    }

    public void setUsercorrect(int usercorrect) {
        this.usercorrect = usercorrect;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public void setQuestnum(int questnum) {
        this.questnum = questnum;
    }

    public String getStatus() {
        return status;
    }

    public String getHwtitle() {
        return hwtitle;
    }

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getAppointnum() {
        return appointnum;
    }

    public int getCommitnum() {
        return commitnum;
    }

    public int getClasscorrect() {
        return classcorrect;
    }

    public int getUsercorrect() {
        return usercorrect;
    }

    public int getVideonum() {
        return videonum;
    }

    public int getQuestnum() {
        return questnum;
    }
}
