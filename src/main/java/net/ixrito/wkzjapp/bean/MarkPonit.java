/*
 * Holds one timeline mark (id, marktime, duration, videoorder, image and two boolean flags) and
 * implements IPoint, so seek bar code can place it using the progress computed from marktime and
 * duration.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.widegt.markseekbar.IPoint;

public class MarkPonit implements IPoint {
    private int markid;
    private long duration;
    private String videoorder;
    private long marktime;
    private String image;
    private float progress;
    private boolean ischoose;
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getMarkid() {
        return markid;
    }

    public void setMarkid(int markid) {
        this.markid = markid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoorder() {
        return videoorder;
    }

    public void setVideoorder(String videoorder) {
        this.videoorder = videoorder;
    }

    public long getMarktime() {
        return marktime;
    }

    public void setMarktime(long marktime) {
        this.marktime = marktime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public float getProgress() {
        // percentage of marktime (seconds) over duration (milliseconds), truncated to two decimals
        int i =  (int) (marktime * 100.0F * 1000.0F / duration);
        return i/100f;
    }

    @Override
    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
