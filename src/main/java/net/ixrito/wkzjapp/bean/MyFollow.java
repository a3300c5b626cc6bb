/*
 * Plain data holder for one followed user: a numeric user id plus string name, thumbnail, school
 * name, address and creation time, each with a getter and setter that pass values through
 * unchanged, null included.
 */
package net.ixrito.wkzjapp.bean;

public class MyFollow {
    private int userid;
    private String username;
    private String thumbsmall;
    private String schname;
    private String address;

    /**
     * Stored as a raw string; no date parsing or formatting happens in this class.
     */
    private String createtime;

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

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
