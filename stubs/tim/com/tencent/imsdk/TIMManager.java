// Stand-in for Tencent IM SDK (TIM, 3.x API): the SDK entry (com.tencent.imsdk.TIMManager). Tencent's IM service can't be
// reached from here; this stand-in works against an in-memory server in this process
// (LocalImServer). Login takes the identifier and the user sig the app got from its own server
// and fails when either is missing or init was not called; it never logs in by itself.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_IO = 6022;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();

    private final LocalImServer server = LocalImServer.INSTANCE;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.context = context.getApplicationContext();
        this.sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config == null ? new TIMUserConfig() : config;
    }

    TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        if (sdkConfig == null) {
            server.error(callBack, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        // Any non-empty user sig is accepted here. TIM checks the sig with its service and fails
        // the login when the sig is wrong or expired.
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            server.error(callBack, ERR_INVALID_PARAMETERS, "identifier or user sig missing");
            return;
        }
        synchronized (server) {
            server.loginUser = identifier;
        }
        final TIMUserConfig config = userConfig;
        server.post(new Runnable() {
            @Override
            public void run() {
                if (config.connectionListener != null) {
                    config.connectionListener.onConnected();
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
                if (config.refreshListener != null) {
                    config.refreshListener.onRefresh();
                }
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        synchronized (server) {
            if (server.loginUser == null) {
                server.error(callBack, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            server.loginUser = null;
        }
        server.success(callBack);
    }

    public String getLoginUser() {
        synchronized (server) {
            return server.loginUser;
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * Listeners are kept, but no code here calls them, so no new-message event ever arrives. TIM
     * calls them when messages from others come in.
     */
    public void addMessageListener(TIMMessageListener listener) {
        synchronized (messageListeners) {
            if (!messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    void groupTips(final TIMGroupTipsElem elem) {
        final TIMUserConfig config = userConfig;
        if (config.groupEventListener != null) {
            server.post(new Runnable() {
                @Override
                public void run() {
                    config.groupEventListener.onGroupTipsEvent(elem);
                }
            });
        }
    }
}
