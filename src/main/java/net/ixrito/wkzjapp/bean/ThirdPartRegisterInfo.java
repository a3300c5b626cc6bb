/*
 * Collects six strings through setters alone, and with no getters the values can be read back only
 * through reflection. Each setter stores its argument as given, null included, and any field left
 * unset stays null.
 */
package net.ixrito.wkzjapp.bean;

public class ThirdPartRegisterInfo {
    private String phone;
    private String smscode;
    private String username;
    private String schname;
    private String openid;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setType(String type) {
        this.type = type;
    }

}
