/*
 * Holds a mutable pair of values: time as an int and duration as a long. Both stay 0 until set.
 */
package net.ixrito.wkzjapp.bean;

public class MarkRecord {
    private int time;
    private long duration;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
