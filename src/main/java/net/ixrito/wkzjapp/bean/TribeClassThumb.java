/*
 * Holds a class id, a tribe id and a small thumbnail string as a plain getter/setter bean with no
 * logic or validation, so any field may be null.
 */
package net.ixrito.wkzjapp.bean;

public class TribeClassThumb {

    private String clsid;
    private String tribeid;
    private String thumbsmall;

    public String getClsid() {
        return clsid;
    }

    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }
}
