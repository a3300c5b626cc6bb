package net.calritix.camerapreview;

/**
 * Parameters of the camera preview window: the window's position and size (px), front or back
 * camera, whether full screen, the preview resolution, and the sizes of the screen and of the
 * canvas container.
 */
public class CameraPreviewParams {
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * Limits on the window width in layoutWindow. A maxWidth of 0 or less means no upper limit.
     */
    public int minWidth;
    public int maxWidth;
    public boolean showFrontCamera;
    public boolean isFullScreen;
    /**
     * Remembered per camera, so reopening either camera picks the size nearest its own last one.
     */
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
