package net.calritix.camerapreview.listener;

import net.calritix.camerapreview.CameraPreviewParams;

/**
 * 预览窗口被移动、缩放、切换摄像头或全屏后回调,参数为更新后的值
 */
public interface CameraPreviewListener {
    void onParamsChange(CameraPreviewParams params);
}
