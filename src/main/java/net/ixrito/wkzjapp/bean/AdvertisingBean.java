/*
 * Record of an advertisement: its picture, target URL and id string, each returned by a getter.
 */
package net.ixrito.wkzjapp.bean;

public class AdvertisingBean {
    private String pic;
    private String url;
    private String adid;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getAdid() {
        return adid;
    }

}
