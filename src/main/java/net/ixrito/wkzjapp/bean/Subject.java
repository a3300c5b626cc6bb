/*
 * Holds one read-only string, tagtext, null unless assigned from outside.
 */
package net.ixrito.wkzjapp.bean;

public class Subject {
    private String tagtext;

    public String getTagtext() {
        return tagtext;
    }

}
