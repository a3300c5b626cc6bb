/*
 * Holds one read-only String field, type, and nothing else.
 */
package net.ixrito.wkzjapp.bean;

public class LoginCheck {
    private String type;

    public String getType() {
        return type;
    }

}
