/*
 * Holds a nested AdDetail, ints for playtimes and tipnum, a float price and nine strings. Only
 * playtimes has a setter, so it is the one value code can update in place.
 */
package net.ixrito.wkzjapp.bean;

public class VideoDetail {
    /**
     * Null unless assigned; check it before calling its methods.
     */
    private AdDetail advertising;
    private int playtimes;
    private String msg;
    private String uri;
    /**
     * Kept as given; nothing here verifies it.
     */
    private String md5;
    private String favstate;
    private String qrcode;
    private String concernstate;
    /**
     * A float, so decimal amounts are stored approximately.
     */
    private float price;
    private int tipnum;
    private String resdesc;
    private String shareqrcode;
    private String shareqrcodeurl;

    public AdDetail getAdvertising() {
        return advertising;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    /**
     * Accepts any int, negatives included, without checks.
     */
    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public String getMsg() {
        return msg;
    }

    public String getUri() {
        return uri;
    }

    public String getMd5() {
        return md5;
    }

    public String getFavstate() {
        return favstate;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public float getPrice() {
        return price;
    }

    public int getTipnum() {
        return tipnum;
    }

    public String getResdesc() {
        return resdesc;
    }

    public String getShareqrcode() {
        return shareqrcode;
    }

    public String getShareqrcodeurl() {
        return shareqrcodeurl;
    }

}
