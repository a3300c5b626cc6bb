// Stand-in for Tencent IM SDK (TIM, 3.x API): SDK settings given to TIMManager.init (com.tencent.imsdk.TIMSdkConfig).
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private int logLevel;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
