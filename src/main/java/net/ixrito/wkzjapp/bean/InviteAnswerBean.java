/*
 * Holds one user who can be invited to answer. The userid, username and useravatar are read-only,
 * while check is a writable flag that starts false and can be toggled by callers.
 */
package net.ixrito.wkzjapp.bean;

public class InviteAnswerBean {
    private int userid;
    private String username;
    private String useravatar;
    private boolean check;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
