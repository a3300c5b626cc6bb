package net.ixrito.wkzjapp.alichat.util;

import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;

/**
 * Common methods of the Yunwang IM chat.
 */
public class AliCommonUtils {

    /**
     * Whether this is the user currently signed in to IM.
     */
    public static boolean isCurrentUser(String userId) {
        String currentUserId = LoginSampleHelper.getInstance().getUserId();
        // False when nobody is signed in, and for a null userId.
        return currentUserId != null && currentUserId.equals(userId);
    }
}
