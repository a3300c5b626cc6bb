// Stand-in for Alibaba RTC's channel sign-in data (com.alivc.rtc.AliRtcAuthInfo).
package com.alivc.rtc;

/**
 * The stub engine's joinChannel ignores these fields, while the real engine signs in to the
 * channel with them.
 */
public class AliRtcAuthInfo {
    private String appid;
    private String nonce;
    private long timestamp;
    private String userId;
    private String token;
    private String[] gslb;
    private String conferenceId;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId(int userId) {
        this.userId = String.valueOf(userId);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGslb(String... gslb) {
        this.gslb = gslb;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getUserId() {
        return userId;
    }
}
