/*
 * Holds four address strings for a live session, for warm-up, audio push, audio play and live
 * play, in a plain mutable holder with no logic beyond getters and setters.
 */
package net.ixrito.wkzjapp.bean;

public class LiveRefreshurl {

    private String warmupurl;
    private String audiopushurl;
    private String audiourl;
    private String liveurl;

    public String getWarmupurl() {
        return warmupurl;
    }

    public void setWarmupurl(String warmupurl) {
        this.warmupurl = warmupurl;
    }

    public String getAudiopushurl() {
        return audiopushurl;
    }

    public void setAudiopushurl(String audiopushurl) {
        this.audiopushurl = audiopushurl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }
}
