/*
 * Holds an invite summary: a number, a username and inviteuser, which is a list of further
 * InviteBean objects of the same shape.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class InviteBean {
    private List<InviteBean> inviteuser;
    private int number;
    private String username;

    public List<InviteBean> getInviteuser() {
        return inviteuser;
    }

    public int getNumber() {
        return number;
    }

    public String getUsername() {
        return username;
    }

}
