package net.ixrito.wkzjapp.alichat.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Yunwang IM SDK initialisation and sign-in; provides the IMKit after sign-in.
 */
public class LoginSampleHelper {

    /**
     * The appkey of the Yunwang IM application.
     */
    public static final String APP_KEY = "YOUR_YW_APP_KEY";

    /**
     * Created eagerly when the class loads, and shared by every caller.
     */
    private static LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public void initSDK_Sample(Application application) {
        YWAPI.init(application, APP_KEY);
    }

    /**
     * Signs in to Yunwang IM; creates the IMKit for the user before signing in.
     */
    public void login_Sample(String userId, String password, IWxCallback callback) {
        // The kit is replaced before signing in. getIMKit therefore returns the last user's kit
        // even if that sign-in then fails.
        initIMKit(userId);
        mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }

    /**
     * null while nobody has signed in to Yunwang IM yet.
     */
    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public String getUserId() {
        return mIMKit == null ? null : mIMKit.getUserId();
    }

    /**
     * The notification and profile hooks are set up again on every login, after the new kit
     * exists.
     */
    private void initIMKit(String userId) {
        mIMKit = YWAPI.getIMKitInstance(userId, APP_KEY);
        //notification bar
        NotificationInitSampleHelper.init();
        //avatar clicks and user profiles
        UserProfileSampleHelper.initProfileCallback();
    }
}
