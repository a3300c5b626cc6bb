/*
 * Holds an audio URL and its length; the length is kept as a string.
 */
package net.ixrito.wkzjapp.bean;

public class AudioInfo {
    private String length;
    private String url;

    public String getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

}
