/*
 * Wraps JPush and JAnalytics setup behind the isEnable flag, which is never changed from true
 * here. init starts both SDKs with debug mode off. setAliasAndTags registers the logged-in user's
 * id as the push alias and retries once if the SDK reports a failure.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.socks.library.KLog;

import java.util.Set;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

public class JPushManager {
    private boolean isEnable = true;
    private static JPushManager jupshManager;

    public static synchronized JPushManager getInstance() {
        if (jupshManager == null) {
            jupshManager = new JPushManager();
        }
        return jupshManager;
    }

    public void init(AppApplication appApplication) {
        if (isEnable) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(appApplication);
            JAnalyticsInterface.setDebugMode(false);
            JAnalyticsInterface.init(appApplication);
        }
    }

    /**
     * The public entry starts with retry allowed, so each call makes at most two attempts.
     */
    public void setAliasAndTags(final LoginInfo loginUserBean, final Context context) {
        setAliasAndTags(loginUserBean, context, true);
    }

    private void setAliasAndTags(final LoginInfo loginUserBean, final Context context, final boolean retry) {
        if (isEnable) {
            // Concatenating with "" turns the user id into a string alias; an id of 1024 becomes
            // "1024".
            JPushInterface.setAliasAndTags(context, loginUserBean.getUserid() + "", null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    // A result code of 0 counts as success. A failure on the second attempt, where
                    // retry is false, is only logged with its code.
                    if (i == 0) {
                        KLog.d("setAliasAndTags success");
                    } else if (retry) {
                        // A non-zero result retries once at once.
                        setAliasAndTags(loginUserBean, context, false);
                    } else {
                        KLog.d("setAliasAndTags failed: " + i);
                    }
                }
            });
        }
    }

    public void registePushService(final LoginInfo loginUserBean, Context context) {
        if (isEnable) {

        }
    }


}
