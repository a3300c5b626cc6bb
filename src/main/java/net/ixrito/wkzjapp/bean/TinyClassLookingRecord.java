/*
 * Plain holder of six values for one user: study length, last start time, play count, and the
 * user's name, avatar and numeric id. Unlike most beans in this package it does not implement
 * Parcelable, so it can't be put into a Bundle as a Parcelable. learnlen, laststarttime and
 * playnum are all strings, so callers must parse them before doing arithmetic.
 */
package net.ixrito.wkzjapp.bean;

public class TinyClassLookingRecord {
    /**
     * learnlen : 2
     * laststarttime : 2
     * username : 名字
     * useravatar : 头像
     * userid : 3
     * playnum : 2
     */

    private String learnlen;
    private String laststarttime;
    private String username;
    private String useravatar;
    private int userid;
    /**
     * A String although the sample shows a number. Counting or sorting needs parsing first, and
     * Integer.parseInt throws on a non-numeric value.
     */
    private String playnum;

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

    public String getLearnlen() {
        return learnlen;
    }

    public void setLearnlen(String learnlen) {
        this.learnlen = learnlen;
    }

    public String getLaststarttime() {
        return laststarttime;
    }

    public void setLaststarttime(String laststarttime) {
        this.laststarttime = laststarttime;
    }

    public String getPlaynum() {
        return playnum;
    }

    public void setPlaynum(String playnum) {
        this.playnum = playnum;
    }
}
