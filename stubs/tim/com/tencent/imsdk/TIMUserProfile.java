// Stand-in for Tencent IM SDK (TIM, 3.x API): a user's profile (com.tencent.imsdk.TIMUserProfile).
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    private String nickName;
    private long role;

    public TIMUserProfile(String identifier, String nickName) {
        this.identifier = identifier;
        this.nickName = nickName == null ? "" : nickName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    /** The role value the profile carries (0: none). */
    public long getRole() {
        return role;
    }
}
