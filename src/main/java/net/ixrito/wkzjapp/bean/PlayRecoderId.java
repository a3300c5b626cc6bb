/*
 * Pairs two int ids, learnid and serialid, with plain getters and setters; both read 0 until set.
 */
package net.ixrito.wkzjapp.bean;

/**
 * 播放记录ID
 */
public class PlayRecoderId {

    private int learnid;
    private int serialid;

    public int getLearnid() {
        return learnid;
    }

    public void setLearnid(int learnid) {
        this.learnid = learnid;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }
}
