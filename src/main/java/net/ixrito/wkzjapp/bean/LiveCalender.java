/*
 * Holds one calendar entry that links a live course, by liveid and livetitle, with one chapter, by
 * lcid and chaptertitle, plus its start and end times. The times are kept as strings, so any date
 * comparison needs parsing by the caller; there is no other logic.
 */
package net.ixrito.wkzjapp.bean;

public class LiveCalender {
    private int liveid;
    private String livetitle;

    private int lcid;
    private String chaptertitle;
    private String starttime;
    private String endtime;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public int getLcid() {
        return lcid;
    }

    public void setLcid(int lcid) {
        this.lcid = lcid;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public void setChaptertitle(String chaptertitle) {
        this.chaptertitle = chaptertitle;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
