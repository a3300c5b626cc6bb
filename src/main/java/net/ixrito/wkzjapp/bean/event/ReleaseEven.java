/*
 * Wraps an int clsid; the no-arg constructor leaves it at 0 until setClsid is called.
 */
package net.ixrito.wkzjapp.bean.event;

public class ReleaseEven {
    private int clsid;

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public ReleaseEven(int clsid) {
        this.clsid = clsid;
    }


    public ReleaseEven() {
    }
}
