/*
 * Holds one read-only String field, type, and nothing else.
 */
package net.ixrito.wkzjapp.bean;

public class JoinClass {
    private String type;

    public String getType() {
        return type;
    }

}
