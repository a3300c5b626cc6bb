/*
 * Customizes IM SDK notifications: a fixed icon and app name, null tips, ticker and intent, and
 * quiet, vibration and sound flags held in static fields. init enables notifications on the IM kit
 * and loads the sound and vibration choices from SimpleKVStore, where a stored 1 means on. Because
 * the flags are static, the instance setters change the answers of every instance, and the
 * per-message hooks ignore the conversation and message and return the same flag for all.
 */
package net.ixrito.wkzjapp.alichat.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.splash.activity.SplashActivity;

/**
 * 通知栏自定义
 */
public class NotificationInitSampleHelper extends IMNotification {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * These defaults apply until init or a setter runs: not quiet, with vibration and sound.
     */
    private static boolean mNeedQuiet = false;
    private static boolean mNeedVibrator = true;
    private static boolean mNeedSound = true;

    public NotificationInitSampleHelper(Pointcut mPointcut) {
        super(mPointcut);
    }

    /**
     * 开启通知，并读取声音与振动设置
     */
    public static void init() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        // With no IM kit yet, init does nothing and the flag defaults remain.
        if (imKit != null) {
            // 开启通知
            imKit.setEnableNotification(true);
            // Any stored value other than 1, such as 0, turns the feature off.
            mNeedSound = SimpleKVStore.getNeedSound() == 1;
            mNeedVibrator = SimpleKVStore.getNeedVibration() == 1;
        }
    }

    /**
     * Writes the static field, so the value is shared by every instance and seen by later
     * needQuiet calls.
     */
    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    /**
     * Same shared-state rule as setNeedQuiet; if init runs afterwards it overwrites this with the
     * value from SimpleKVStore.
     */
    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    /**
     * Like setNeedVibrator, a later init call replaces this with the stored sound setting.
     */
    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    // 是否静音
    @Override
    public boolean needQuiet(YWConversation conversation, com.alibaba.mobileim.conversation.YWMessage message) {
        return mNeedQuiet;
    }

    // 触发Vibrator
    @Override
    public boolean needVibrator(YWConversation conversation, com.alibaba.mobileim.conversation.YWMessage message) {
        // Returns whichever of init or setNeedVibrator wrote the flag last.
        return mNeedVibrator;
    }

    // 触发声音
    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation, com.alibaba.mobileim.conversation.YWMessage message, int allCount, IMSmilyCache smilyCache) {
        return null;
    }
    @Override
    public String getTicker(YWConversation conversation, com.alibaba.mobileim.conversation.YWMessage message, int totalUnReadCount) {
        return null;
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, com.alibaba.mobileim.conversation.YWMessage message, int totalUnReadCount) {
        return null;
    }

    @Override
    public int getNotificationIconResID() {
        return R.mipmap.logo; // 通知栏Icon
    }

    @Override
    public int getNotificationSoundResId() {
        // Zero is never a valid Android resource id, so no custom sound resource is named.
        return 0; // 提示音Id
    }

    @Override
    public String getAppName() {
        return "微课之家学生端"; // 应用名称
    }

    private void initConversationServiceAndListener() {
        IYWConversationUnreadChangeListener mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IYWConversationService mConversationService = LoginSampleHelper.getInstance().getIMKit().getConversationService();
                        int unReadCount = mConversationService.getAllUnreadCount();
                        LoginSampleHelper.getInstance().getIMKit().setShortcutBadger(unReadCount);
                    }
                });
            }
        };
        IYWConversationService mConversationService = LoginSampleHelper.getInstance().getIMKit().getConversationService();
        mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
    }

    private Intent OpenAppInTo(SystemNotice bundle){
        Intent intent= new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(AppApplication.getAppContext(), SplashActivity.class);
        intent.putExtra("from_where","ali");
        intent.putExtra("extra",bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private Intent DirectInTo(SystemNotice bundle, Class directInTo){
        Intent intent = new Intent(AppApplication.getAppContext(), directInTo);
        intent.putExtra("from_where","ali");
        intent.putExtra("extra",bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
