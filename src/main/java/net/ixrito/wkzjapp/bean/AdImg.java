/*
 * Describes one advertisement: an id, a jump type and URL, a display type, an integer duration, a
 * skip flag and a list of ImageBean images. The getters for jump type, jump URL, show type and
 * skip flag return "" in place of null, so callers can use equals on them without a null check.
 * getImages returns the list as stored, which is null if it was never set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class AdImg {

    private String adid;
    private String jumptype;
    private String jumpurl;
    private String showtype;
    /**
     * Stays 0 when unset; this class defines no unit for it.
     */
    private int duration;
    private String canSkip;

    private ArrayList<ImageBean> images;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getJumptype() {
        return jumptype==null?"":jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getJumpurl() {
        return jumpurl==null?"":jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getShowtype() {
        return showtype==null?"":showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCanSkip() {
        return canSkip==null?"":canSkip;
    }

    public void setCanSkip(String canSkip) {
        this.canSkip = canSkip;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }
}
