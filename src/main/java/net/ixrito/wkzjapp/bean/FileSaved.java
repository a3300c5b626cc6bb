/*
 * Holds a shareurl string, an int resid and a qrcode string. There is no logic, so callers see
 * null or 0 for any value left unset.
 */
package net.ixrito.wkzjapp.bean;

public class FileSaved {
    private String shareurl;
    private int resid;
    private String qrcode;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
