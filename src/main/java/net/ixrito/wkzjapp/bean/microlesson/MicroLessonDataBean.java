/*
 * Holds one micro-lesson media entry: a uri, a duration, permit and permitmsg strings, and a list
 * of MediaPic images. The four string getters turn a null field into an empty string, so callers
 * can test or show them without null checks. getImages returns the list as stored and is null
 * until it is set.
 */
package net.ixrito.wkzjapp.bean.microlesson;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

public class MicroLessonDataBean {

    private String uri;

    private String duration;
    private String permit;
    private String permitmsg;
    private List<MediaPic> images;

    public String getUri() {
        return uri == null ? "" : uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPermit() {
        return permit == null ? "" : permit;
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    public String getPermitmsg() {
        return permitmsg == null ? "" : permitmsg;
    }

    public void setPermitmsg(String permitmsg) {
        this.permitmsg = permitmsg;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Reads the fields directly and skips the getters' empty-string defaults, so an unset
        // string prints as null here.
        return "MicroLessonDataBean{" +
                "uri='" + uri + '\'' +
                ", duration='" + duration + '\'' +
                ", permit='" + permit + '\'' +
                ", permitmsg='" + permitmsg + '\'' +
                ", images=" + images +
                '}';
    }
}
