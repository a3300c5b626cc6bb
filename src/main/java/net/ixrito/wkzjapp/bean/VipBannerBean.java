/*
 * Holds one read-only url string, null unless assigned from outside.
 */
package net.ixrito.wkzjapp.bean;

public class VipBannerBean {
    private String url;

    public String getUrl() {
        return url;
    }

}
