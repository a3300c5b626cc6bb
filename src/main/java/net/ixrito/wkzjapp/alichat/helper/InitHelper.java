/*
 * Initializes chat only in the app's main process, in a fixed order: custom plugins first, then
 * the SDK through LoginSampleHelper, then SDK log output is switched on.
 */
package net.ixrito.wkzjapp.alichat.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class InitHelper {

    //初始化插件，并初始化云旺SDK
    public static void initYWSDK(Application application) {
        //只在主进程初始化
        if (SysUtil.isMainProcess()) {
            //初始化云旺插件
            CustomHelper.initCustom();
            //LoginSampleHelper初始化
            LoginSampleHelper.getInstance().initSDK_Sample(application);
            //设置日志是否输出
            YWAPI.enableSDKLogOutput(true);
        }
    }

}
