/*
 * Represents one class member, either a user or a group, with profile, membership, audit and rate
 * fields behind getters and setters. Only getGroupname and getLogo change what they return,
 * turning null into an empty string, while every other getter returns the stored value unchanged.
 * Every field is a String or an int, so default Java serialization covers the whole object.
 */
package net.ixrito.wkzjapp.bean.classmember;

import java.io.Serializable;

public class Members implements Serializable {
    /**
     * These are public int constants while usertype is a String, so any comparison between them
     * needs a conversion by the caller.
     */
    public static final int TEA = 1;
    public static final int STU = 2;
    public static final int GROUP = 3;

    private String groupname;
    private String logo;
    private int groupid;
    private String thumbsmall;
    private String username;
    private int userid;
    private int memid;
    private String useravatar;
    private String jointime;
    private String usertype;
    private String subjectdesc;
    private String applyid;
    /**
     * score, submitrate and correctrate are ints defaulting to 0, and no range is checked, so a
     * rate is stored as whatever integer the caller gives.
     */
    private int score;
    private String auditinfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This field is declared after its accessors, as are submitrate and correctrate, but Java
     * field order does not affect access, so they behave like the other fields.
     */
    private String status;

    public int getSubmitrate() {
        return submitrate;
    }

    public void setSubmitrate(int submitrate) {
        this.submitrate = submitrate;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    private int submitrate;
    private int correctrate;


    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getAuditinfo() {
        return auditinfo;
    }

    public void setAuditinfo(String auditinfo) {
        this.auditinfo = auditinfo;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        // Returns "" instead of null so callers can use the text without a null check, which means
        // an empty name and an unset one look the same here.
        return groupname == null ? "" : groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLogo() {
        // Uses the same null-to-empty rule as getGroupname, while thumbsmall and useravatar still
        // return null when unset.
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
