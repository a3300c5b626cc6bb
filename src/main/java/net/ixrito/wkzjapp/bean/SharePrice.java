/*
 * Holds one read-only fee string, null unless assigned from outside.
 */
package net.ixrito.wkzjapp.bean;

public class SharePrice {
    private String fee;

    public String getFee() {
        return fee;
    }

}
