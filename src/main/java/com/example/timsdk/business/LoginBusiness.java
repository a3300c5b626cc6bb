package com.example.timsdk.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Signs in to IM.
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * @param identify user id
     * @param userSig  the signature the server issues
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        // Success or failure of the sign-in is reported only through callBack, never by a return
        // value.
        TIMManager.getInstance().login(identify, userSig, callBack);
    }

    /**
     * As with login, the outcome arrives only through callBack.
     */
    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
