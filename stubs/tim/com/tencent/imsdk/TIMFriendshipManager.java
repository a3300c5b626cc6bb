// Stand-in for Tencent IM SDK (TIM, 3.x API): profiles (com.tencent.imsdk.TIMFriendshipManager).
package com.tencent.imsdk;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final LocalImServer server = LocalImServer.INSTANCE;

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's profile; no nickname has been set on this machine, so it is empty, as TIM gives it. */
    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        server.success(callBack, new TIMUserProfile(user, ""));
    }
}
