/*
 * Holds two long values, currentpos and duration, plus an int lcid, all set by the constructor.
 * The constructor takes them in the order position, lcid, duration. Keep that order in mind,
 * because both longs would accept each other's argument.
 */
package net.ixrito.wkzjapp.bean.event;

public class RecordPlayEven {
    private long currentpos;
    private int lcid;
    private long duration;

    public RecordPlayEven( long currentpos, int lcid, long duration) {

        this.currentpos = currentpos;
        this.lcid = lcid;
        this.duration = duration;
    }

    public long getCurrentpos() {
        return currentpos;
    }

    public void setCurrentpos(long currentpos) {
        this.currentpos = currentpos;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getLcid() {
        return lcid;
    }

    public void setLcid(int lcid) {
        this.lcid = lcid;
    }
}
