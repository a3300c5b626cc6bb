/*
 * Holds uri, path and fileid strings with int width and height. uri, width and height have
 * setters, so code can adjust them after the object is built, while path and fileid have none.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;

public class SaveImg implements ISaveSuccessCallback {
    private String uri;
    private String path;
    private String fileid;
    private int width;
    private int height;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public String getFileid() {
        return fileid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
