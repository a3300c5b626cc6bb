/*
 * Plain data holder for one fan entry: a numeric user id plus string name, thumbnail, creation
 * time, school name, address and concern state, each with a getter and setter that pass values
 * through unchanged, null included.
 */
package net.ixrito.wkzjapp.bean;

public class MyFan {
    private int userid;
    private String username;
    private String thumbsmall;
    /**
     * Kept as a raw string; no date parsing or formatting happens in this class.
     */
    private String createtime;

    private String schname;
    private String address;

    /**
     * A free string rather than a boolean or enum; nothing here limits which values it may hold.
     */
    private String concernstate;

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

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
    }
}
