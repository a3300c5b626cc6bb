/*
 * Pairs a chat record string with the list of recorded LiveReSee videos that go with it, in a
 * plain mutable holder.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class LiveReSeeWithChat {

    private String chatrecord;
    private List<LiveReSee> videoinfo;

    public String getChatrecord() {
        return chatrecord;
    }

    public void setChatrecord(String chatrecord) {
        this.chatrecord = chatrecord;
    }

    public List<LiveReSee> getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(List<LiveReSee> videoinfo) {
        this.videoinfo = videoinfo;
    }

}
