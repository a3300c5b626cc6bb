/*
 * Holds seven read-only strings, among them width, height and size, which are kept as text rather
 * than numbers.
 */
package net.ixrito.wkzjapp.bean;

public class UpLoadCallBack {
    private String filename;
    private String signature;
    /**
     * Text, unlike the ints in SaveImg; Integer.parseInt throws NumberFormatException on
     * non-numeric or null input.
     */
    private String width;
    private String height;
    private String size;
    private String mimeType;
    private String path;

    public String getFilename() {
        return filename;
    }

    public String getSignature() {
        return signature;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

}
