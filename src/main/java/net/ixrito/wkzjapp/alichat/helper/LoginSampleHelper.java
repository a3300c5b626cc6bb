package net.ixrito.wkzjapp.alichat.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * 云旺SDK初始化与登录，登录后提供IMKit
 */
public class LoginSampleHelper {

    /**
     * 云旺应用的appkey
     */
    public static final String APP_KEY = "YOUR_YW_APP_KEY";

    private static LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public void initSDK_Sample(Application application) {
        YWAPI.init(application, APP_KEY);
    }

    /**
     * 登录云旺；登录前为该用户创建IMKit
     */
    public void login_Sample(String userId, String password, IWxCallback callback) {
        initIMKit(userId);
        mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }

    /**
     * 还没有登录过云旺时为null
     */
    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public String getUserId() {
        return mIMKit == null ? null : mIMKit.getUserId();
    }

    private void initIMKit(String userId) {
        mIMKit = YWAPI.getIMKitInstance(userId, APP_KEY);
        //通知栏
        NotificationInitSampleHelper.init();
        //头像点击和用户资料
        UserProfileSampleHelper.initProfileCallback();
    }
}
