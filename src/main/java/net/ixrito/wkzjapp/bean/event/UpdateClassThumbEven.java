/*
 * Pairs clsId with thumb, both Strings, set together by the only constructor. Here clsId is a
 * String, while ReleaseEven keeps its clsid as an int.
 */
package net.ixrito.wkzjapp.bean.event;

public class UpdateClassThumbEven {
    private String clsId;
    private String thumb;

    public UpdateClassThumbEven(String clsId, String thumb) {
        this.clsId = clsId;
        this.thumb = thumb;
    }

    public String getClsId() {
        return clsId;
    }

    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
