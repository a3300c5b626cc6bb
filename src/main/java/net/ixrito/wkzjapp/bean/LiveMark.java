/*
 * Wraps a single integer markid with one getter and setter.
 */
package net.ixrito.wkzjapp.bean;

public class LiveMark {

    private int markid;
    public int getMarkid() {
        return markid;
    }

    public void setMarkid(int markid) {
        this.markid = markid;
    }
}
