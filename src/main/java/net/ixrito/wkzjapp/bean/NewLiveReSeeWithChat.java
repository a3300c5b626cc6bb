/*
 * Wraps a single videoinfo list of NewLiveReSee entries, returned by reference with no null
 * replacement.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class NewLiveReSeeWithChat {
    private List<NewLiveReSee> videoinfo;

    public List<NewLiveReSee> getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(List<NewLiveReSee> videoinfo) {
        this.videoinfo = videoinfo;
    }
}
