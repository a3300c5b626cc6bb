/*
 * Read-only holder for several strings, a long timestamp, an int userid and a nested TurnBean,
 * each returned unchanged by its getter.
 */
package net.ixrito.wkzjapp.bean;

public class RTCAuthInfo {
    private String appid;
    private String nonce;
    private long timestamp;
    private int userid;
    private String token;
    private String gslb;
    /**
     * Null unless assigned; check it before reading its username.
     */
    private TurnBean turn;

    public String getAppid() {
        return appid;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getGslb() {
        return gslb;
    }

    public TurnBean getTurn() {
        return turn;
    }

}
