/*
 * Holds one home-page banner entry as three read-only Strings: a url, an adid and an img.
 */
package net.ixrito.wkzjapp.bean;

public class HomeBanner {
    private String url;
    private String adid;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getAdid() {
        return adid;
    }

    public String getImg() {
        return img;
    }

}
