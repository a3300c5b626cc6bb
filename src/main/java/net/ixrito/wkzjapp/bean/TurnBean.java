/*
 * Holds one read-only string, username, null unless assigned from outside.
 */
package net.ixrito.wkzjapp.bean;

public class TurnBean {
    private String username;

    public String getUsername() {
        return username;
    }

}
