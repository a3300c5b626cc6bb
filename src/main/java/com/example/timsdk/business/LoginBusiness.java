package com.example.timsdk.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录IM
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * @param identify 用户id
     * @param userSig  服务器下发的签名
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
