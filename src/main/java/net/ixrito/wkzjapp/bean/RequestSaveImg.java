/*
 * Gathers image metadata through setters only; with no getters, the values come back out only
 * through reflection.
 */
package net.ixrito.wkzjapp.bean;

public class RequestSaveImg {
    private String md5;
    private String filename;
    private String signature;
    /**
     * A boxed Integer, so width and height stay null until set rather than defaulting to 0, and a
     * null can be passed in.
     */
    private Integer width;
    private Integer height;
    private String size;
    private String mimeType;

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
