/*
 * Carries one video URL, exposed only through a getter.
 */
package net.ixrito.wkzjapp.bean;

public class AIVideoDetail {
    private String url;

    public String getUrl() {
        return url;
    }

}
