/*
 * Collects eleven string fields, two of them password fields, through setters alone. With no
 * getters, the values can be read back only through reflection, and any field never set stays
 * null.
 */
package net.ixrito.wkzjapp.bean;

public class RegisterInfo {
    private String username;
    private String schname;
    private String phone;
    private String smscode;
    private String password;
    private String password2;
    private String usertype;
    private String regtype;
    private String openid;
    private String type;
    private String useravatar;

    /**
     * Like every setter here, this stores the value as given, with no trimming, validation or null
     * check, so null or empty input is kept.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setRegtype(String regtype) {
        this.regtype = regtype;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

}
