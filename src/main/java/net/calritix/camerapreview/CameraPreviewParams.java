package net.calritix.camerapreview;

/**
 * 摄像头预览窗口的参数:窗口位置尺寸(px)、前后摄像头、是否全屏、预览分辨率,
 * 以及屏幕和画布容器的尺寸。
 */
public class CameraPreviewParams {
    public int left;
    public int top;
    public int width;
    public int height;
    public int minWidth;
    public int maxWidth;
    public boolean showFrontCamera;
    public boolean isFullScreen;
    public int previewWidth;
    public int previewHeight;
    public int frontPreviewWidth;
    public int frontPreviewHeight;
    public int screenWidth;
    public int screenHeight;
    public int wrapperWidth;
    public int wrapperHeight;
    public boolean portrait;
    public String renderType;
    public boolean beautyOpen;
}
