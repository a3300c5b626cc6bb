/*
 * Holds four read-only strings and a long duration; because it is an ISaveSuccessCallback, an
 * instance can be passed wherever that type is expected.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;

public class SaveFile implements ISaveSuccessCallback {
    private String fileid;
    private String thumb_big;
    private String thumb_small;
    private String path;
    /**
     * A long, which stays 0 if it is never assigned.
     */
    private long duration;

    public String getFileid() {
        return fileid;
    }

    public String getThumb_big() {
        return thumb_big;
    }

    public String getThumb_small() {
        return thumb_small;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

}
