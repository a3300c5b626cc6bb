// Stand-in for Alibaba RTC's remote user record (com.alivc.rtc.AliRtcRemoteUserInfo).
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private final AliRtcEngine.AliVideoCanvas cameraCanvas = new AliRtcEngine.AliVideoCanvas();
    private final AliRtcEngine.AliVideoCanvas screenCanvas = new AliRtcEngine.AliVideoCanvas();

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }
}
