package net.calritix.camerapreview.listener;

import net.calritix.camerapreview.CameraPreviewParams;

/**
 * Called after the preview window is moved, resized, switched to the other camera or made full
 * screen; the argument holds the updated values.
 */
public interface CameraPreviewListener {
    /**
     * Receives the view's own params object, which the view keeps changing; it is not a copy.
     */
    void onParamsChange(CameraPreviewParams params);
}
