/*
 * Holds video playback state as a plain bean: a status string, the maximum, last and total play
 * times as ints, and a last start time string. The two string getters substitute an empty string
 * for null, so callers can compare or display them without a null check. The int fields default to
 * 0 until set.
 */
package net.ixrito.wkzjapp.bean;

public class VideoStatusBean {

    private String status;
    private int maxPlayTime;
    private int lastPlayTime;
    private String lastStartTime;

    private int totalPlayTime;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMaxPlayTime() {
        return maxPlayTime;
    }

    public void setMaxPlayTime(int maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getLastStartTime() {
        return lastStartTime == null ? "" : lastStartTime;
    }

    public void setLastStartTime(String lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public int getTotalPlayTime() {
        return totalPlayTime;
    }

    public void setTotalPlayTime(int totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }
}
