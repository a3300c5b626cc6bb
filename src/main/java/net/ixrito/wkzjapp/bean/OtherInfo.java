/*
 * Single-field holder wrapping one otherinfo string with a getter and setter.
 */
package net.ixrito.wkzjapp.bean;


public class OtherInfo {
    private String otherinfo;

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }
}
