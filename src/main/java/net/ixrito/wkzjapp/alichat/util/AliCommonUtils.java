package net.ixrito.wkzjapp.alichat.util;

import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;

/**
 * 云旺聊天的通用方法
 */
public class AliCommonUtils {

    /**
     * 是否是当前登录IM的用户
     */
    public static boolean isCurrentUser(String userId) {
        String currentUserId = LoginSampleHelper.getInstance().getUserId();
        return currentUserId != null && currentUserId.equals(userId);
    }
}
