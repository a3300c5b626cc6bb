/*
 * Holds a video's uri together with permit and permitmsg strings, the same names
 * MicroLessonDataBean uses. Here, though, every getter returns the stored value as it is, null
 * included, with no empty-string default.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class MicroLessonVideoInfo {


    private String permit;
    private String uri;
    private String permitmsg;

    public String getPermit() {
        return permit;
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPermitmsg() {
        return permitmsg;
    }

    public void setPermitmsg(String permitmsg) {
        this.permitmsg = permitmsg;
    }

}
