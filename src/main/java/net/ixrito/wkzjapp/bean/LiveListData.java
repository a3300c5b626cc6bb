/*
 * Holds one entry of a live list: title, duration, start and end times, subjectdesc, status,
 * servertime, isStarted, a username, a liveid and a groupid. Every field, including isStarted and
 * the ids, is a read-only String. Callers must therefore compare or parse text rather than test a
 * boolean or a number.
 */
package net.ixrito.wkzjapp.bean;

public class LiveListData {
    private String title;
    private String duration;
    private String starttime;
    private String endtime;
    private String subjectdesc;
    private String status;
    private String servertime;
    private String isStarted;
    private String username;
    private String liveid;
    private String groupid;

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public String getStatus() {
        return status;
    }

    public String getServertime() {
        return servertime;
    }

    public String getIsStarted() {
        return isStarted;
    }

    public String getUsername() {
        return username;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getGroupid() {
        return groupid;
    }

}
