/*
 * Shows a live camera preview in a movable, resizable window over a canvas, driven by one shared
 * CameraPreviewParams object that show stores and that every layout, camera switch and touch
 * updates in place before handing it to the listener. The preview starts once the camera is open
 * and the TextureView's surface exists, whichever comes second, because openCamera and
 * onSurfaceTextureAvailable each call startPreview. Button clicks and touches read params, so show
 * must run before them. Each touch or show marks activity on the OnOperateListener, whose
 * onNoOperate hides the three buttons.
 */
package net.calritix.camerapreview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

import net.calritix.alertdialog.R;
import net.calritix.camerapreview.listener.CameraPreviewListener;
import net.calritix.listener.OnOperateListener;

/**
 * The small camera preview window on the canvas: placed as its parameters say, it can be dragged,
 * resized by dragging its bottom-right corner, switched between front and back camera and made
 * full screen; each change hands the parameters back through CameraPreviewListener.
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Side in px of the bottom-right square where a press starts a resize instead of a move.
     */
    private static final int CORNER_SIZE = 50;

    private TextureView mTextureView;
    private ImageView mClose, mSwap, mScale;
    private Camera mCamera;
    private CameraPreviewParams params;
    private CameraPreviewListener cameraPreviewListener;
    private OnOperateListener onOperateListener;

    /**
     * Preview size chosen for the open camera; it stays 0 until a supported size is set, and
     * previewRatio then falls back to the window size.
     */
    private int mPreWidth;
    private int mPreHeight;
    /**
     * Kept so that a surface arriving while paused attaches the camera without starting the
     * preview.
     */
    private boolean previewPaused;
    /**
     * Decided once at ACTION_DOWN and kept for the whole drag.
     */
    private boolean resizing;
    /**
     * Raw screen coordinates, because the view itself moves under the finger while dragging and
     * view-local coordinates would shift with it.
     */
    private float mLastTouchX, mLastTouchY;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // Added first so the buttons added after it are drawn on top of the preview.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mClose = addButton(context, R.drawable.close_camera, Gravity.TOP | Gravity.RIGHT);
        mSwap = addButton(context, R.drawable.open_camera, Gravity.TOP | Gravity.LEFT);
        mScale = addButton(context, R.drawable.camera_zoom_out, Gravity.BOTTOM | Gravity.LEFT);

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mSwap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                swapCamera();
            }
        });
        mScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!params.isFullScreen);
            }
        });
        onOperateListener = new OnOperateListener(3500) {
            @Override
            public void onNoOperate() {
                showButtons(false);
            }
        };
    }

    private ImageView addButton(Context context, int resId, int gravity) {
        ImageView button = new ImageView(context);
        button.setImageResource(resId);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setCameraPreviewListener(CameraPreviewListener listener) {
        this.cameraPreviewListener = listener;
    }

    /**
     * Opens the camera as the parameters say and shows the preview window.
     */
    public void show(CameraPreviewParams params) {
        this.params = params;
        previewPaused = false;
        // The camera is opened before laying out, because the layouts take their aspect ratio from
        // the preview size openCamera picks.
        openCamera();
        if (params.isFullScreen) {
            layoutFullScreen();
        } else {
            layoutWindow(params.left, params.top, params.width, params.height);
        }
        setVisibility(VISIBLE);
        showButtons(true);
        onOperateListener.onOperate();
    }

    public void hide() {
        // Releasing sets mCamera to null, so the next show opens a camera again.
        stopCamera();
        setVisibility(GONE);
    }

    public void pausePreview() {
        // The camera stays open; only the frames stop.
        previewPaused = true;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void resumePreview() {
        previewPaused = false;
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public boolean isFrontCamera() {
        return params != null && params.showFrontCamera;
    }

    /**
     * After the canvas changes its aspect ratio, a full-screen preview fills it again and a window
     * is pulled back inside it.
     */
    public void canvasAspectratioChange(int canvasWidth, int canvasHeight) {
        if (params == null) {
            return;
        }
        // Stored even while hidden so the next show lays out against the new canvas; maxWidth
        // follows the canvas width so a window is never wider than it.
        params.wrapperWidth = canvasWidth;
        params.wrapperHeight = canvasHeight;
        params.maxWidth = canvasWidth;
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (params.isFullScreen) {
            layoutFullScreen();
        } else {
            layoutWindow(params.left, params.top, params.width, params.height);
        }
        notifyParamsChange();
    }

    private Camera openDefaultCamera(boolean front) {
        // Same lock as stopCamera, so opening and releasing in this class do not interleave across
        // threads. The first camera with the wanted facing is opened, null if none has it;
        // Camera.open may throw a RuntimeException, which openCamera catches.
        synchronized (Camera.class) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == wanted) {
                    return Camera.open(i);
                }
            }
        }
        return null;
    }

    private void openCamera() {
        // A held camera is kept as is, so switching cameras must release it first.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = openDefaultCamera(params.showFrontCamera);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        Camera.Parameters cp = mCamera.getParameters();
        Camera.Size size = choosePreviewSize(cp.getSupportedPreviewSizes());
        if (size != null) {
            mPreWidth = size.width;
            mPreHeight = size.height;
            cp.setPreviewSize(mPreWidth, mPreHeight);
            mCamera.setParameters(cp);
            // Saved per camera so the next open of the same camera asks for the same size.
            if (params.showFrontCamera) {
                params.frontPreviewWidth = mPreWidth;
                params.frontPreviewHeight = mPreHeight;
            } else {
                params.previewWidth = mPreWidth;
                params.previewHeight = mPreHeight;
            }
        }
        mCamera.setDisplayOrientation(params.portrait ? 90 : 0);
        // The front camera is shown mirrored, like a mirror.
        mTextureView.setScaleX(params.showFrontCamera ? -1 : 1);
        // If the surface is not ready yet, onSurfaceTextureAvailable starts the preview later.
        if (mTextureView.isAvailable()) {
            startPreview(mTextureView.getSurfaceTexture());
        }
    }

    /**
     * The supported size closest to the remembered preview size of this camera; the first one if
     * none is remembered.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int wantWidth = params.showFrontCamera ? params.frontPreviewWidth : params.previewWidth;
        int wantHeight = params.showFrontCamera ? params.frontPreviewHeight : params.previewHeight;
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Sizes are compared by pixel area in long, so large products do not overflow int.
            // Example: wanting 1280x720 (921600) against 640x480 (diff 614400) and 1280x720 (diff
            // 0) picks 1280x720. With nothing remembered the wanted area is 0, so the smallest
            // size wins; on equal differences the earlier size is kept.
            long diff = Math.abs((long) s.width * s.height - (long) wantWidth * wantHeight);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    private void startPreview(SurfaceTexture texture) {
        if (mCamera == null || texture == null) {
            return;
        }
        try {
            // The texture is attached even while paused, so resumePreview only has to call
            // startPreview.
            mCamera.setPreviewTexture(texture);
            if (!previewPaused) {
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopCamera() {
        synchronized (Camera.class) {
            if (mCamera != null) {
                // Preview stopped before release; mCamera is set to null so openCamera opens anew.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    private void swapCamera() {
        // Stopped before flipping the flag because openCamera does nothing while a camera is held.
        stopCamera();
        params.showFrontCamera = !params.showFrontCamera;
        openCamera();
        if (!params.isFullScreen) {
            // Relaid because the other camera's preview size can have a different aspect ratio.
            layoutWindow(params.left, params.top, params.width, params.height);
        }
        notifyParamsChange();
    }

    /**
     * Height over width of the window. Example: a 1280x720 preview gives 720/1280 = 0.5625 in
     * landscape and 1280/720 ≈ 1.78 in portrait; with no preview size the window's own size is
     * used, and 0.75 when that width is also 0.
     */
    private float previewRatio() {
        int w = mPreWidth, h = mPreHeight;
        if (w == 0 || h == 0) {
            w = params.width;
            h = params.height;
        }
        if (w == 0) {
            return 0.75f;
        }
        // In portrait the camera image is turned a quarter, so its height becomes the width.
        return params.portrait ? (float) w / h : (float) h / w;
    }

    private void setFullScreen(boolean fullScreen) {
        params.isFullScreen = fullScreen;
        if (fullScreen) {
            layoutFullScreen();
        } else {
            layoutWindow(params.left, params.top, params.width, params.height);
        }
        notifyParamsChange();
    }

    /**
     * Fills the canvas at the preview's aspect ratio, centred.
     */
    private void layoutFullScreen() {
        float canvasWidth = params.wrapperWidth;
        float canvasHeight = params.wrapperHeight;
        float ratio = previewRatio();
        float matchWidthHeight = canvasWidth * ratio;
        int left, top, width, height;
        // Width fills the canvas if the matching height fits, otherwise height does. Example: a
        // 1080x1080 canvas at ratio 1.78 needs height 1920 > 1080, so height is 1080, width
        // 1080/1.78 = 607 and left (1080 - 607)/2 = 236.
        if (matchWidthHeight <= canvasHeight) {
            width = (int) canvasWidth;
            height = (int) matchWidthHeight;
            left = 0;
            top = (int) ((canvasHeight - matchWidthHeight) / 2);
        } else {
            height = (int) canvasHeight;
            width = (int) (canvasHeight / ratio);
            left = (int) ((canvasWidth - width) / 2);
            top = 0;
        }
        // Only the view moves; params keep the window's box, so leaving full screen restores the
        // old window.
        applyLayout(left, top, width, height);
        mScale.setImageResource(R.drawable.camera_zoom_in);
    }

    /**
     * Window mode: the width kept between minWidth and maxWidth, the height from the preview's
     * aspect ratio, the position kept inside the canvas.
     */
    private void layoutWindow(int left, int top, int width, int height) {
        int minWidth = params.minWidth;
        // A maxWidth of 0 or less means no upper bound.
        int maxWidth = params.maxWidth > 0 ? params.maxWidth : Integer.MAX_VALUE;
        if (width < minWidth) width = minWidth;
        if (width > maxWidth) width = maxWidth;
        // The height always follows from the width. Example: minWidth 200 turns a width of 150
        // into 200, and at ratio 0.5625 the height becomes 112.
        height = (int) (width * previewRatio());
        if (params.wrapperWidth > 0) {
            // Pulled back inside the canvas; if the window is wider than the canvas the min gives
            // a negative bound and the max sets left to 0. Skipped while the canvas size is 0.
            left = Math.max(0, Math.min(left, params.wrapperWidth - width));
        }
        if (params.wrapperHeight > 0) {
            top = Math.max(0, Math.min(top, params.wrapperHeight - height));
        }
        // Written back so the next drag step starts from the clamped values.
        params.left = left;
        params.top = top;
        params.width = width;
        params.height = height;
        applyLayout(left, top, width, height);
        mScale.setImageResource(R.drawable.camera_zoom_out);
    }

    private void applyLayout(int left, int top, int width, int height) {
        // Existing FrameLayout params are reused so their other settings stay; otherwise new ones
        // are made.
        FrameLayout.LayoutParams flp = getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) getLayoutParams()
                : new FrameLayout.LayoutParams(width, height);
        flp.leftMargin = left;
        flp.topMargin = top;
        flp.width = width;
        flp.height = height;
        setLayoutParams(flp);
    }

    private void showButtons(boolean visible) {
        int v = visible ? VISIBLE : INVISIBLE;
        mClose.setVisibility(v);
        mSwap.setVisibility(v);
        mScale.setVisibility(v);
    }

    private void notifyParamsChange() {
        if (cameraPreviewListener != null) {
            cameraPreviewListener.onParamsChange(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch shows the buttons and marks activity, even in full screen, where the event
        // is consumed but the window does not move.
        showButtons(true);
        onOperateListener.onOperate();
        if (params == null || params.isFullScreen) {
            return true;
        }
        float x = ev.getX(0);
        float y = ev.getY(0);
        switch (ev.getAction()) {
            // Example: a 300x169 window pressed at (270, 150) is 30 and 19 px from the corner,
            // both under 50, so the drag resizes.
            case MotionEvent.ACTION_DOWN:
                // A press in the bottom-right corner resizes, anywhere else moves the window.
                resizing = params.width - x < CORNER_SIZE && params.height - y < CORNER_SIZE;
                mLastTouchX = ev.getRawX();
                mLastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the previous event, not from the press.
                float dx = ev.getRawX() - mLastTouchX;
                float dy = ev.getRawY() - mLastTouchY;
                mLastTouchX = ev.getRawX();
                mLastTouchY = ev.getRawY();
                if (resizing) {
                    // Only the width changes; layoutWindow derives the height and keeps the
                    // top-left corner in place.
                    layoutWindow(params.left, params.top, (int) (params.width + dx), params.height);
                } else {
                    layoutWindow((int) (params.left + dx), (int) (params.top + dy), params.width, params.height);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told once when the finger lifts or the gesture is cancelled, not
                // on every move.
                notifyParamsChange();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers the case where the camera opened before the surface existed.
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Without a surface the camera is released; returning true lets the TextureView release
        // the SurfaceTexture.
        stopCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
