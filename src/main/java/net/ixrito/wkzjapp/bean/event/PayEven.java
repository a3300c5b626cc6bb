/*
 * Mutable event with an int liveid and an int type. Both stay 0 until they are set through their
 * setters.
 */
package net.ixrito.wkzjapp.bean.event;

public class PayEven {
    private int liveid;
    private int type;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
