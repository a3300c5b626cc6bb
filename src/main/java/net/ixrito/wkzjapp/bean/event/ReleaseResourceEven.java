/*
 * Event that carries one int clsid, fixed at construction and only read.
 */
package net.ixrito.wkzjapp.bean.event;

public class ReleaseResourceEven {
    private int clsid;

    public ReleaseResourceEven(int clsid) {
        this.clsid = clsid;
    }

    public int getClsid() {
        return clsid;
    }

}
