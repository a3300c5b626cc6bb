/*
 * Sets the IM SDK's global feature switches: tribe @-mentions, auto login, blacklist, compressed
 * contact heads, input status, read status and drafts all return true, and a profile refresh gap
 * is given. getInstance lazily creates one shared instance with double-checked locking, and the
 * volatile field makes the fully built object visible to other threads.
 */
package net.ixrito.wkzjapp.alichat.helper;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * 配置云旺SDK全局属性
 */
public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig {

    public static volatile YWSDKGlobalConfigSample mInstance = null;

    private YWSDKGlobalConfigSample(Pointcut mPointcut) {
        super(mPointcut);
    }

    public static YWSDKGlobalConfigSample getInstance() {
        if (mInstance == null) {
            synchronized (YWSDKGlobalConfigSample.class) {
                if (mInstance == null) {
                    mInstance = new YWSDKGlobalConfigSample(null);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;//支持@所有人功能
    }
    
    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    @Override
    public boolean enableBlackList() {
        return true;// 支持黑名单功能
    }

    @Override
    public boolean enableCompressContactHead() {
        return true; // 支持联系人头像压缩
    }

    @Override
    public boolean enableInputStatus() {
        return true; // 支持P2P聊天输入状态
    }

    @Override
    public boolean enableMsgReadStatus() {
        return true;// 支持消息已读状态
    }

    @Override
    public boolean enableConversationDraft() {
        return true;// 支持会话草稿
    }

    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // 24 * 60 * 60 evaluates to 86400, the number of seconds in one day; the L suffix makes
        // the product a long.
        return 24 * 60 * 60L; // 全量更新profile的时间间隔
    }

}
