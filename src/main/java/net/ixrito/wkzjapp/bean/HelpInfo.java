/*
 * Holds one arttitle string and one uri string, each null until set.
 */
package net.ixrito.wkzjapp.bean;

public class HelpInfo {
    private String arttitle;
    private String uri;
    public String getArttitle() {
        return arttitle;
    }
    public void setArttitle(String arttitle) {
        this.arttitle = arttitle;
    }
    public String getUri() {
        return uri;
    }
    public void setUri(String uri) {
        this.uri = uri;
    }
}
