/*
 * Takes uri, fileid and a long duration through setters only; with no getters, reflection is the
 * only way to read them.
 */
package net.ixrito.wkzjapp.bean;

public class VoiceBean {
    private String uri;
    private String fileid;
    private long duration;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
