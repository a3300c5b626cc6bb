/*
 * Shows a movable camera preview. open() opens the front camera with an NV21 preview into an
 * offscreen SurfaceTexture. Once the display thread clears previewLock, each frame in
 * onPreviewFrame is converted to ARGB by RenderScript's YUV-to-RGB intrinsic and shown in an
 * ImageView. Touches drag the window or resize it from the bottom-right corner. The initial,
 * dragged or resized window is saved to Config, so scale() can return to it from a centred fit of
 * the canvas container. An OnOperateListener hides the three buttons after 3.5 s without touch.
 */
package wkb.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

import wkb.core.R;
import wkb.core.CoreHolder;
import wkb.core.export.Config;
import wkb.core.listener.OnOperateListener;

/**
 * 摄像头显示view
 */
public class CameraView extends FrameLayout implements Camera.PreviewCallback {
    private static final String TAG = "CameraView";
    private ImageView mImageView;
    private SurfaceTexture surfacetexture;
    private Camera mCamera;
    /**
     * Corner hit at the current gesture's ACTION_DOWN, from inCorner(). A value of 2 makes moves
     * resize the window; any other value makes them drag it.
     */
    private int inCorner = -1;
    private int mPreWidth;
    private int mPreHeight;
    /**
     * Last reported touch in view coordinates, advanced after every move; mLastDown* stays at the
     * gesture's down point.
     */
    private float mLastTouchX, mLastTouchY;
    private float mLastDownX, mLastDownY;
    /**
     * Written by displayThread and read in onPreviewFrame on another thread, so it is volatile. It
     * starts true so no frame is converted before the display thread runs.
     */
    private volatile boolean previewLock = true;

    private ImageView mClose, mSwap, mScale;
    private Bitmap bmpout;
    private Thread displayThread;
    private boolean cameraVisable;
    private boolean cameraFacingFront;
    private boolean fullScreen;
    private Context mContext;
    private Config config;
    private OnOperateListener onOperateListener;
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Allocation aIn;
    private Allocation aOut;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_camera_, this, true);
        mContext = context;
        config = CoreHolder.INSTANCE.getConfig();

        mImageView = (ImageView) findViewById(R.id.preview_camera);
        // Gives the camera a preview target; what the user sees is drawn from onPreviewFrame into
        // mImageView, not from this texture.
        surfacetexture = new SurfaceTexture(10);
        mClose = (ImageView) findViewById(R.id.preview_close);
        mSwap = (ImageView) findViewById(R.id.preview_swap);
        mScale = (ImageView) findViewById(R.id.preview_scale);

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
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
                scale();
            }
        });
        // Buttons hide after 3500 ms with no touch; initUI and every onTouchEvent restart the
        // countdown.
        onOperateListener = new OnOperateListener(3500) {
            @Override
            public void onNoOperate() {
                showButtons(false);
            }
        };
    }

    private void flipImageView() {
        if (cameraFacingFront) {
            mImageView.setScaleX(-1);
        } else {
            mImageView.setScaleX(1);
        }
    }

    private Camera getDefaultCamera() {
        // Uses the same lock as stopCamera, so opening and releasing a camera do not interleave.
        // Returns the first camera whose facing matches cameraFacingFront, or null if none does.
        synchronized (Camera.class) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int i;

            for (i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraFacingFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return Camera.open(i);
                }
                if (!cameraFacingFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return Camera.open(i);
                }
            }
        }

        return null;
    }

    private int[] getFpsRange() {
        List<int[]> supportedPreviewFpsRange = mCamera.getParameters().getSupportedPreviewFpsRange();
        return supportedPreviewFpsRange.get(0);
    }

    private Camera.Size getPreviewSize() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        // Picks the first listed size at least 1920 wide, else the first listed size. For sizes
        // 1280x720, 1920x1080, 3840x2160 in that order it returns 1920x1080.
        Camera.Size size = supportedPreviewSizes.get(0);
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Camera.Size s = supportedPreviewSizes.get(i);
            if (s.width >= 1920) {
                size = supportedPreviewSizes.get(i);
                break;
            }
        }
        return size;
    }

    // 返回触点所在的角: 0左上 1右上 2右下 3左下, 不在角上返回-1
    private int inCorner(float x, float y) {
        // Uses the layout params size and 50 px corner squares, tested in order 0 to 3. For a
        // 400x300 window, a touch at (380, 290) is 20 from the right and 10 from the bottom, so it
        // returns 2.
        FrameLayout.LayoutParams frameLayoutParams = (LayoutParams) getLayoutParams();
        float width = frameLayoutParams.width;
        float height = frameLayoutParams.height;
        int corner = -1;

        if (x < 50 && y < 50) corner = 0;
        else if ((width - x < 50) && y < 50) corner = 1;
        else if ((width - x < 50) && (height - y < 50)) corner = 2;
        else if (x < 50 && (height - y < 50)) corner = 3;
        return corner;
    }

    /**
     * Runs after openCamera has set the preview size, and again for each camera that swapCamera
     * opens. Each run rebuilds the RenderScript input, the output bitmap and the mirroring for
     * that camera.
     */
    private void initImageUtils() {
        renderScript = RenderScript.create(mContext);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));

        // NV21 holds a full-size Y plane plus interleaved VU at quarter resolution, so it takes
        // w*h*3/2 bytes; 1920x1080 gives 3,110,400.
        int imgLength = mPreWidth * mPreHeight * 3 / 2;

        aIn = Allocation.createSized(renderScript, Element.U8(renderScript), imgLength);
        bmpout = Bitmap.createBitmap(mPreWidth, mPreHeight, Bitmap.Config.ARGB_8888);
        aOut = Allocation.createFromBitmap(renderScript, bmpout);
        yuvToRgbIntrinsic.setInput(aIn);
        flipImageView();
    }

    /**
     * Sizes the window to a third of the base container width and keeps the preview aspect ratio:
     * a base width of 1800 and a 1920x1080 preview give 600x337. Needs the preview size from
     * openCamera, and records the size in Config with origin (0, 0).
     */
    private void initUI() {
        this.fullScreen = false;
        mScale.setImageResource(R.drawable.camera_zoom_out);

        FrameLayout.LayoutParams frameLayoutParams = (LayoutParams) getLayoutParams();
        float initWidth = config.getBaseContainerWidth() / 3;
        float initHeight = (initWidth / mPreWidth) * mPreHeight;

        frameLayoutParams.width = (int) initWidth;
        frameLayoutParams.height = (int) initHeight;

        setLayoutParams(frameLayoutParams);
        config.setCameraSize(0, 0, (int) initWidth, (int) initHeight);
        showButtons(true);
        onOperateListener.onOperate();
    }

    /**
     * dx and dy are the finger's movement since the previous event, in view coordinates.
     */
    private void moveTo(float dx, float dy) {
        FrameLayout.LayoutParams flp = (LayoutParams) getLayoutParams();
        float maxLeft = config.getCanvasContainerWidth() - flp.width;
        float maxTop = config.getCanvasContainerHeight() - flp.height;
        float left = flp.leftMargin;
        float top = flp.topMargin;
        float width = flp.width;
        float height = flp.height;
        float ratio = (float) mPreHeight / mPreWidth;

        // The bottom-right corner resizes: width grows by dx and height follows the preview ratio.
        // The change is dropped, with the layout left as is, if the window would leave the
        // container, exceed the preview's pixel size, or fall below a sixth of the container
        // width. A 1200-wide container and a 1920x1080 preview give a minimum of 200x112.5.
        if (inCorner == 2) {
            width += dx;
            height = width * ratio;
            int minSize = config.getCanvasContainerWidth() / 6;

            if ((left + width > config.getCanvasContainerWidth())
                    || (top + height > config.getCanvasContainerHeight())
                    || width > mPreWidth
                    || height > mPreHeight
                    || width < minSize
                    || height < minSize * ((float) mPreHeight / mPreWidth))
                return;
        } else {
            // Since dx equals current minus mLastTouchX, this shifts the margins by how far the
            // finger now sits from where it went down inside the view. Down at x=100 and now at
            // 112 gives left += 12.
            left = left + mLastTouchX + dx - mLastDownX;
            top = top + mLastTouchY + dy - mLastDownY;
        }

        if (left < 0) left = 0;
        if (left > maxLeft) left = maxLeft;
        if (top < 0) top = 0;
        if (top > maxTop) top = maxTop;

        flp.leftMargin = (int) left;
        flp.topMargin = (int) top;
        flp.width = (int) width;
        flp.height = (int) height;

        setLayoutParams(flp);
        // Saved so zoomIn and canvasAspectratioChange can restore this window later.
        config.setCameraSize((int) left, (int) top, (int) width, (int) height);
    }

    /**
     * 打开摄像头,设置fps,宽高,预览画面格式
     */
    private void openCamera() {
        // Does nothing while a camera is held; swapCamera releases the camera first so this can
        // reopen one.
        if (mCamera == null) {
            mCamera = getDefaultCamera();
            if (null != mCamera) {
                Camera.Parameters cp = mCamera.getParameters();

                int[] fpsRange = getFpsRange();
                cp.setPreviewFpsRange(fpsRange[0], fpsRange[1]);

                Camera.Size previewSize = getPreviewSize();
                mPreWidth = previewSize.width;
                mPreHeight = previewSize.height;
                cp.setPreviewSize(mPreWidth, mPreHeight);

                // NV21 is the layout that the w*h*3/2 input allocation in initImageUtils is sized
                // for.
                cp.setPreviewFormat(ImageFormat.NV21);
                mCamera.setParameters(cp);
                try {
                    mCamera.setPreviewTexture(surfacetexture);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            }
            // Runs only when a camera opened, so mPreWidth/mPreHeight hold its preview size.
            if (null != mCamera) {
                initImageUtils();
            }
        }
    }

    private void showButtons(boolean visible) {
        // INVISIBLE, not GONE, keeps the buttons' layout space while they are hidden.
        mClose.setVisibility(visible ? VISIBLE : INVISIBLE);
        mSwap.setVisibility(visible ? VISIBLE : INVISIBLE);
        mScale.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void stopCamera() {
        // Clears the callback before stopping so no further frames reach onPreviewFrame, then
        // nulls mCamera so openCamera will open a new one.
        synchronized (Camera.class) {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * 从全屏缩放至config中设置的窗口大小
     */
    private void zoomIn() {
        // Restores the window last saved to Config by initUI or moveTo.
        FrameLayout.LayoutParams flp = (LayoutParams) getLayoutParams();
        flp.leftMargin = config.getCameraLeft();
        flp.topMargin = config.getCameraTop();
        flp.width = config.getCameraWidth();
        flp.height = config.getCameraHeight();
        setLayoutParams(flp);
        mScale.setImageResource(R.drawable.camera_zoom_out);
        fullScreen = false;
    }

    /**
     * 放大至全屏
     */
    private void zoomOut() {
        FrameLayout.LayoutParams flp = (LayoutParams) getLayoutParams();
        float canvasWidth = config.getCanvasContainerWidth();
        float canvasHeight = config.getCanvasContainerHeight();

        // Fits the preview inside the canvas container, keeping its aspect and centring it along
        // the spare axis. For a 1600x1200 container and a 1920x1080 preview, full width gives a
        // height of 900, under 1200, so the window is 1600x900 at top 150.
        float matchwidthHeight = mPreHeight * canvasWidth / mPreWidth;
        if (matchwidthHeight < canvasHeight) {
            flp.leftMargin = 0;
            flp.topMargin = (int) ((canvasHeight - matchwidthHeight) / 2);
            flp.width = (int) canvasWidth;
            flp.height = (int) matchwidthHeight;
        } else {
            float matchHeightWidth = mPreWidth * canvasHeight / mPreHeight;
            flp.leftMargin = (int) ((canvasWidth - matchHeightWidth) / 2);
            flp.topMargin = 0;
            flp.width = (int) matchHeightWidth;
            flp.height = (int) canvasHeight;
        }

        setLayoutParams(flp);
        mScale.setImageResource(R.drawable.camera_zoom_in);
        fullScreen = true;
    }

    /**
     * Refits a full-screen window. Otherwise it keeps the saved window size, and moves a saved
     * left or top that now lies past the container edge to 100 px inside that edge: a left of 1200
     * in a 1000-wide container becomes 900.
     */
    public void canvasAspectratioChange() {
        if (fullScreen) {
            zoomOut();
        } else {
            FrameLayout.LayoutParams flp = (LayoutParams) getLayoutParams();
            int tempLeft = config.getCameraLeft();
            int tempTop = config.getCameraTop();

            if (tempLeft > config.getCanvasContainerWidth())
                tempLeft = config.getCanvasContainerWidth() - 100;
            if (tempTop > config.getCanvasContainerHeight()) {
                tempTop = config.getCanvasContainerHeight() - 100;
            }

            flp.leftMargin = tempLeft;
            flp.topMargin = tempTop;
            setLayoutParams(flp);
        }
    }

    /**
     * Clearing cameraVisable ends the display loop, and the interrupt wakes the thread from its
     * sleep. Needs open() to have run first, since displayThread is dereferenced.
     */
    public void close() {
        cameraVisable = false;
        displayThread.interrupt();
        stopCamera();
        setVisibility(GONE);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!previewLock) {
            aIn.copyFrom(data);
            yuvToRgbIntrinsic.forEach(aOut);
            aOut.copyTo(bmpout);
            mImageView.setImageBitmap(bmpout);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        showButtons(true);
        onOperateListener.onOperate();
        float curTouchX, curTouchY;

        if (!fullScreen) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    curTouchX = ev.getX(0);
                    curTouchY = ev.getY(0);
                    mLastTouchX = curTouchX;
                    mLastTouchY = curTouchY;
                    mLastDownX = curTouchX;
                    mLastDownY = curTouchY;
                    inCorner = inCorner(curTouchX, curTouchY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    curTouchX = ev.getX(0);
                    curTouchY = ev.getY(0);
                    // mLastTouch is updated only after moveTo, which reads it to turn dx back into
                    // the current position.
                    moveTo(curTouchX - mLastTouchX, curTouchY - mLastTouchY);
                    mLastTouchX = curTouchX;
                    mLastTouchY = curTouchY;
                    break;
            }
        }
        return true;
    }

    /**
     * 已显示则关闭,否则打开摄像头并显示view
     */
    public void open() {
        if (cameraVisable) {
            close();
        } else {
            cameraFacingFront = true;
            // The camera must be open before initUI, which divides by its preview size.
            openCamera();
            cameraVisable = true;
            // Polls every 100 ms while the view is visible, clearing previewLock each time; it
            // ends once close() clears cameraVisable.
            displayThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (cameraVisable) {
                        previewLock = false;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            displayThread.start();
            initUI();

            setVisibility(VISIBLE);
        }
    }

    /**
     * 点击放大按钮放大,缩小按钮缩小
     */
    public void scale() {
        if (fullScreen) {
            zoomIn();
        } else {
            zoomOut();
        }
    }

    /**
     * 点击翻转图标翻转
     */
    public void swapCamera() {
        // Releases the current camera before opening the other side. openCamera then rebuilds
        // conversion and mirroring for the new preview size, while the window layout stays as it
        // was.
        stopCamera();
        cameraFacingFront = !cameraFacingFront;
        openCamera();
    }
}
