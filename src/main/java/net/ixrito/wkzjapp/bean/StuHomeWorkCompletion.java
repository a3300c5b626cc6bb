/*
 * Holds one student's completion record for a task as plain fields with getters and setters.
 * Nothing is computed or validated, and with no constructor declared every field starts empty,
 * ints at 0 and strings null.
 */
package net.ixrito.wkzjapp.bean;

public class StuHomeWorkCompletion {
    private int taskid;
    private String thumbsmall;
    private String username;
    private String overdueflag;
    private String committime;
    /**
     * correctrate is an int, so any fraction must be rounded before it is passed to
     * setCorrectrate.
     */
    private int    correctrate;
    private String status;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * videostatus is declared between the accessors but is an ordinary field with its own getter
     * and setter further down.
     */
    private String videostatus;

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOverdueflag(String overdueflag) {
        this.overdueflag = overdueflag;
    }

    public void setCommittime(String committime) {
        this.committime = committime;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideostatus(String videostatus) {
        this.videostatus = videostatus;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public String getUsername() {
        return username;
    }

    public String getOverdueflag() {
        return overdueflag;
    }

    public String getCommittime() {
        return committime;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    public String getStatus() {
        return status;
    }

    public String getVideostatus() {
        return videostatus;
    }
}
