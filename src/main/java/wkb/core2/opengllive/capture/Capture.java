/*
 * Mirrors the screen through a MediaProjection virtual display into an OpenGL surface, crops and
 * scales it, and delivers tightly packed RGBA frames to a listener. A worker thread owns the EGL
 * state and draws the latest screen texture into the ImageReader's surface roughly every 50 ms.
 * The ImageReader callback copies each image, strips the row padding and passes it on; while
 * paused it resends the last delivered frame instead. prepare must run before start, because the
 * worker reads the projection. stop clears the running flag before calling release, which release
 * requires.
 */
package wkb.core2.opengllive.capture;

import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import wkb.core2.recorderutil2.CropParams;

public class Capture {
    private OnBufferAvailableListener onBufferAvailableListener;

    private int screenDensity;//屏幕像素密度
    private AtomicBoolean isRunning;//直播状态
    private MediaProjection mediaProjection;//录屏接口
    private VirtualDisplay virtualDisplay;//屏幕流对象
    private ImageReader imageReader;//画面
    private CropParams cropParams;

    private SurfaceManager surfaceManager;

    private AtomicBoolean isPause;

    public void setOnBufferAvailableListener(OnBufferAvailableListener onBufferAvailableListener) {
        this.onBufferAvailableListener = onBufferAvailableListener;
    }

    public Capture(CropParams params) {
        cropParams = params;

        isRunning = new AtomicBoolean(false);
        isPause = new AtomicBoolean(false);

        initImageReader();
    }

    /**
     * The listener is registered with a null Handler, so it runs on the Looper of the thread that
     * built this object.
     */
    private ImageReader.OnImageAvailableListener onImageAvailableListener = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {

            Image image = reader.acquireNextImage();
            Image.Plane[] planes = image.getPlanes();

            // 画面宽高
            int outputWidth = image.getWidth();
            int outputHeight = image.getHeight();

            if (isPause.get()) {
                if (onBufferAvailableListener != null) {

                    // preFrame is null until a first unpaused frame has been copied.
                    onBufferAvailableListener.onScreenCaptureBufferAvailable(preFrame,outputWidth,outputHeight);
                }
                image.close();
                return;
            }
            // 实际每行内存和填充内存之和  实际buffer size = outputWidth * pixelStride + padding，在第一步骤主要为了后续对图像进行裁切

            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Extra bytes at the end of each row beyond the pixels. For example, width 720,
            // pixelStride 4 and rowStride 2944 give 64.
            int rowPadding = rowStride - pixelStride * outputWidth;

            ByteBuffer buffer = planes[0].getBuffer();
            byte[] array = copyToByteArray(buffer,outputWidth,outputHeight,rowPadding);

            preFrame = array;

            if (onBufferAvailableListener != null) {
                onBufferAvailableListener.onScreenCaptureBufferAvailable(array,outputWidth,outputHeight);
            }

            image.close();
        }
    };
    private byte[] preFrame;

    private byte[] copyToByteArray(ByteBuffer buffer,int outputWidth,int outputHeight,int rowPadding) {

        byte[] dst = new byte[outputWidth * outputHeight * 4];

        int dstOffset = 0;

        for (int i = 0; i < outputHeight; ++i) {
            ((Buffer) buffer).position(i * rowPadding/*偏移*/ + dstOffset);
            buffer.get(dst, dstOffset, 4 * outputWidth);
            dstOffset += outputWidth * 4;
        }

        return dst;
    }
    private void initImageReader() {
        // The reader takes the cut output size, matching the output size given to the
        // SurfaceManager, and can hold up to 25 images.
        imageReader = ImageReader.newInstance(cropParams.cutWidth, cropParams.cutHeight, PixelFormat.RGBA_8888, 25/*设置缓存区栈容量*/);
        imageReader.setOnImageAvailableListener(onImageAvailableListener, null);
    }

    public void prepare(MediaProjection mp, int screenDensity) {
        this.mediaProjection = mp;
        this.screenDensity = screenDensity;
    }

    public void start() {
        if (!isRunning.get()) {
            isRunning.set(true);
            workThread = new WorkThread();
            workThread.start();
        }
    }

    public void pause() {
        if (!isPause.get() && isRunning.get()) {
            isPause.set(true);
        }
    }

    public void resume() {
        if (isPause.get() && isRunning.get()) {
            isPause.set(false);
        }
    }

    public void stop() {
        // The flag is cleared first so release passes its check; the worker leaves its loop on its
        // next pass and releases its own SurfaceManager.
        isRunning.set(false);
        release();
    }

    private WorkThread workThread;

    public void release() {
        if (isRunning.get()) {
            // Stopping first is required; the virtual display may not exist yet.
            throw new RuntimeException("work thread is running.");
        } else {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            mediaProjection = null;
        }
    }

    private void crop(float x, float y, float width, float heigth) {
        if (null != surfaceManager) {
            surfaceManager.setCrop(x, y, width, heigth);
        }
    }

    public void setCropPos(CropParams cropParams) {
        // Takes effect only once the worker thread has created surfaceManager; before that the
        // call is dropped, and the crop from the constructor's params applies.
        if (surfaceManager != null) {
            surfaceManager.setCrop(cropParams.x, cropParams.y, cropParams.width, cropParams.height);
        }
    }

    private void staticFrameRate() {
        // The presentation time is always 0. drawImage returns false until the first screen frame
        // arrives. After that it redraws the latest texture on each tick, so the reader keeps
        // receiving frames even while the screen is still.
        long time = 0;

        surfaceManager.makeCurrent();

        if (surfaceManager.drawImage()) {
            surfaceManager.setPresentationTime(time);
            surfaceManager.swapBuffers();
        }
    }

    private class WorkThread extends Thread {

        @Override
        public void run() {

            surfaceManager = new SurfaceManager();

            surfaceManager.initialize(imageReader.getSurface());

            // The producer texture takes the full screen size, matching the virtual display below,
            // while the filters output the cut size.
            surfaceManager.setDefaultBufferSize(cropParams.screenWidth, cropParams.screenHeight);

            surfaceManager.setOutputSize(cropParams.cutWidth, cropParams.cutHeight);

            crop(cropParams.x, cropParams.y, cropParams.width, cropParams.height);

            virtualDisplay = mediaProjection.createVirtualDisplay("Live Display",
                    cropParams.screenWidth, cropParams.screenHeight, screenDensity, 0,
                    surfaceManager.getSurface(), null, null);

            surfaceManager.setStaticFrameRate(true);

            while (isRunning.get()) {
                long time = System.nanoTime();//当前系统时间
                try {
                    staticFrameRate();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //睡50毫秒补齐
                    time = (System.nanoTime() - time) / (1000 * 1000);
                    // The same 50 ms padding as in audio capture, which caps output at about 20
                    // frames per second.
                    time = 50 - time;
                    if (time > 0) {
                        try {
                            Thread.sleep(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Released on this thread, whose EGL context it holds; the next start builds another.
            surfaceManager.release();
        }
    }

}
