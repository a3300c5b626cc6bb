/*
 * Holds a visitor's numeric user id, name and avatar string as a plain bean and implements
 * ISpaceInfo. getType returns the constant 101 for every instance, whatever the fields hold, and
 * no setter can change it.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.ISpaceInfo;

public class VisitorInfo implements ISpaceInfo {
    private int userid;
    private String username;
    private String useravatar;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getType() {
        return 101;
    }
}
