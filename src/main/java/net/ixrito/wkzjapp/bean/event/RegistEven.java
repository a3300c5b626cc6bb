/*
 * Wraps a single int liveid, set at construction and replaceable through setLiveid.
 */
package net.ixrito.wkzjapp.bean.event;

public class RegistEven {
    private int liveid;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public RegistEven(int liveid) {
        this.liveid = liveid;
    }
}
