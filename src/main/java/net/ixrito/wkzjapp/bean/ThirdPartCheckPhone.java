/*
 * Holds one read-only string, type, null unless assigned from outside.
 */
package net.ixrito.wkzjapp.bean;

public class ThirdPartCheckPhone {
    private String type;

    public String getType() {
        return type;
    }

}
