/*
 * Gathers file metadata through setters only and has no getters, so the values can be read back
 * only through reflection. Unset strings stay null and userid stays 0.
 */
package net.ixrito.wkzjapp.bean;

public class RequestSaveFile {
    private String db;
    private String md5;
    private String thumb;
    private int userid;
    private String filename;
    private String signature;
    private String size;
    private String mimeType;

    public void setDb(String db) {
        this.db = db;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * A primitive int: if it is never set it stays 0, which cannot be told apart from an explicit
     * 0.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
