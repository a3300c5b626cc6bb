/*
 * Captures a cropped region of the screen as I420 frames paced at roughly one per 66 ms. A
 * MediaProjection virtual display renders into SurfaceManager's producer surface. On a dedicated
 * sender thread the manager crops and redraws that texture into an ImageReader, and each image is
 * copied out as RGBA, converted to I420 and passed to the listener. Messages on the sender handler
 * drive the sequence: 0 builds the pipeline, 1 retries until a first frame draws, and 2 paces each
 * later draw after an image is delivered. While paused, the last frame is resent instead of new
 * content.
 */
package wkb.core2.opengllive.rtccapture;

import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.wuwang.libyuv.YuvUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import wkb.core2.recorderutil2.CropParams;

public class RtcCapture {

    private MediaProjection mediaProjection;

    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private HandlerThread senderThread;
    private Handler senderHandler;
    private CropParams cropParams;
    private int screenDensity;
    private SurfaceManager surfaceManager;
    private OnRtcBufferAvailableListener onBufferAvailableListener;
    private AtomicBoolean isRunning;
    private AtomicBoolean isPause;
    /**
     * Last RGBA frame delivered; it is resent while paused or while rtcWait asks to hold, so
     * output keeps flowing without new content.
     */
    private Frame preFrame;
    private RtcWait rtcWait;

    public RtcCapture(CropParams cropParams) {
        this.cropParams = cropParams;
        // The output size is forced even because the I420 conversion halves width and height for
        // the chroma planes, so a 1081-pixel cut width becomes 1080.
        this.cropParams.cutWidth = cropParams.cutWidth % 2 == 1 ? cropParams.cutWidth - 1 : cropParams.cutWidth;
        this.cropParams.cutHeight = cropParams.cutHeight % 2 == 1 ? cropParams.cutHeight - 1 : cropParams.cutHeight;
        isRunning = new AtomicBoolean(false);
        isPause = new AtomicBoolean(false);
        rtcWait = new RtcWait();
    }

    public void setOnBufferAvailableListener(OnRtcBufferAvailableListener onBufferAvailableListener) {
        this.onBufferAvailableListener = onBufferAvailableListener;
    }

    public void prepare(MediaProjection mediaProjection, int screenDensity) {
        this.mediaProjection = mediaProjection;
        this.screenDensity = screenDensity;
    }

    private void initImageReader() {
        // The reader receives the cropped output at cut size in RGBA and can hold up to 15 images;
        // its callback runs on the sender handler, the same thread that draws.
        imageReader = ImageReader.newInstance(cropParams.cutWidth, cropParams.cutHeight, PixelFormat.RGBA_8888, 15);
        imageReader.setOnImageAvailableListener(onImageAvailableListener, senderHandler);
    }

    private void initSurfaceManager() {
        surfaceManager = new SurfaceManager();
        // The reader's surface becomes the EGL window the manager draws into. The manager's own
        // producer surface is sized to the full screen, and the virtual display renders into it.
        surfaceManager.initialize(imageReader.getSurface());
        surfaceManager.setDefaultBufferSize(cropParams.screenWidth, cropParams.screenHeight);
        surfaceManager.setOutputSize(cropParams.cutWidth, cropParams.cutHeight);
        crop(cropParams.x, cropParams.y, cropParams.width, cropParams.height);
        virtualDisplay = mediaProjection.createVirtualDisplay("Live Display", cropParams.screenWidth, cropParams.screenHeight, screenDensity,
                0, surfaceManager.getSurface(), null, null);
        // Static frame rate makes drawImage return false until the display has produced a frame,
        // and message 1 relies on that to retry.
        surfaceManager.setStaticFrameRate(true);
    }

    private boolean firstFrameSend = false;
    private ImageReader.OnImageAvailableListener onImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Each delivered image posts one message 2, so drawing and image arrival form a loop:
            // draw, image, send, wait, draw again.
            if (isRunning.get()) {
                long startTime = System.currentTimeMillis();
                Image img = reader.acquireNextImage();
                int width = img.getWidth();
                int height = img.getHeight();
                // While paused the new image is discarded and the previous frame is sent again,
                // which keeps the output rate steady.
                if (isPause.get()) {
                    if (preFrame != null) {
                        sendData(preFrame);
                    }
                    img.close();
                    sendContinueDrawFrameMsg(startTime);
                } else {
                    final Image.Plane[] planes = img.getPlanes();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Row padding is the per-row byte gap the reader adds beyond the visible
                    // pixels; it is skipped when copying so the frame is tightly packed.
                    final int rowPadding = rowStride - pixelStride * width;
                    ByteBuffer buffer = planes[0].getBuffer();
                    byte[] data = copyToByteArray(buffer, width, height, rowPadding);
                    Frame frame = new Frame(width, height, data);
                    sendData(frame);
                    // preFrame is replaced only by a fresh image, never while paused.
                    preFrame = frame;
                    img.close();
                    sendContinueDrawFrameMsg(startTime);
                }
            }
        }
    };

    private boolean staticFrameRate() {
        // The EGL context must be current on this thread before the texture is latched and drawn.
        // A successful draw is presented with a zero timestamp through swapBuffers, which produces
        // the next ImageReader image.
        surfaceManager.makeCurrent();
        boolean sendFrame = surfaceManager.drawImage();
        if (sendFrame) {
            long pts = 0;
            surfaceManager.setPresentationTime(pts);
            surfaceManager.swapBuffers();
        }
        return sendFrame;
    }

    public void start() {
        if (!isRunning.get()) {
            isRunning.set(true);
            // All GL setup, drawing and image callbacks run on this thread, which owns the EGL
            // context created in message 0.
            senderThread = new HandlerThread("sender");
            senderThread.start();
            senderHandler = new Handler(senderThread.getLooper()) {
                // Duration of the last draw in ms, subtracted from the next pacing wait.
                private long drawTime = 0;

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (isRunning.get()) {
                        switch (msg.what) {
                            case 0:
                                initImageReader();
                                initSurfaceManager();
                                sendEmptyMessage(1);
                                break;
                            case 1:
                                // Retry until the first frame has been drawn
                                boolean sendFrame = staticFrameRate();
                                // Waiting 66 ms between attempts keeps polling near the target
                                // frame period until the display produces its first frame.
                                if (!sendFrame) {
                                    try {
                                        Thread.sleep(66);
                                        sendEmptyMessage(1);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case 2:
                                long time = msg.arg1;
                                // The sleep fills whatever remains of a 66 ms period after the
                                // previous draw and the image handling time carried in arg1. A 10
                                // ms draw plus 20 ms of handling leaves a 36 ms sleep, and a
                                // negative remainder skips sleeping.
                                long sleep = 66 - drawTime - time;
                                if (sleep > 0) {
                                    try {
                                        Thread.sleep(sleep);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                long functionStartTime = System.currentTimeMillis();
                                // While rtcWait holds, the previous frame is resent and message 2
                                // is reposted with zero handling time instead of drawing, so no
                                // new image arrives until the hold ends.
                                if (rtcWait.needWait()) {
                                    if (preFrame != null) {
                                        sendData(preFrame);
                                    }
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.arg1 = 0;
                                    senderHandler.sendMessage(message);
                                } else {
                                    staticFrameRate();
                                    drawTime = System.currentTimeMillis() - functionStartTime;
                                }
                                break;
                        }
                    }

                }

            };
            // Pipeline construction is queued as message 0 so the EGL context and the reader are
            // created on the sender thread.
            senderHandler.sendEmptyMessage(0);
        }

    }

    public void pause() {
        if (!isPause.get() && isRunning.get()) {
            // Pausing only sets state; the draw loop keeps running, and the image callback
            // substitutes preFrame for new images.
            rtcWait.videoPause();
            isPause.set(true);
        }
    }

    public void resume() {
        if (isPause.get() && isRunning.get()) {
            // contine restarts rtcWait's timer, so for 300 ms after resuming message 2 keeps
            // resending preFrame before it draws again.
            rtcWait.contine();
            isPause.set(false);
        }
    }

    public void stop() {
        // imageReader exists only once message 0 has run, so stop relies on start having completed
        // that step.
        imageReader.setOnImageAvailableListener(null, senderHandler);
        onBufferAvailableListener = null;
        // isRunning must be false before release, which throws otherwise; any message still queued
        // is also ignored by the handler.
        isRunning.set(false);
        if (senderThread != null) {
            final SurfaceManager manager = surfaceManager;
            final ImageReader reader = imageReader;
            // The GL pipeline and the reader that message 0 built are released on the sender
            // thread, whose EGL context they belong to; the next start builds them again.
            senderHandler.post(new Runnable() {
                @Override
                public void run() {
                    manager.release();
                    reader.close();
                }
            });
            // quitSafely still delivers messages already queued, including the release runnable
            // above, before the looper stops.
            senderThread.quitSafely();
        }
        release();
    }

    public void release() {
        if (isRunning.get()) {
            throw new RuntimeException("work thread is running.");
        }
        virtualDisplay.release();
        mediaProjection = null;
    }

    private void crop(float x, float y, float w, float h) {
        if (surfaceManager != null)
            surfaceManager.setCrop(x, y, w, h);
    }

    public void setCropPos(CropParams cropParams) {
        if (surfaceManager != null)
            surfaceManager.setCrop(cropParams.x, cropParams.y, cropParams.width, cropParams.height);
    }

    private void sendContinueDrawFrameMsg(long startTime) {
        long sendTime = System.currentTimeMillis() - startTime;
        final Message message = Message.obtain();
        message.what = 2;
        // arg1 carries the image handling time in ms so message 2 can shorten its wait by that
        // amount.
        message.arg1 = (int) sendTime;
        senderHandler.sendMessage(message);
    }

    private void sendData(Frame frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        byte[] temp = frame.getData();
        // I420 needs width*height luma bytes plus a quarter of that for each chroma plane, so
        // 640x480 gives 307200 + 2*76800 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // The source stride is width*4 for packed RGBA; the Y plane uses stride width and both
        // chroma planes use width/2.
        YuvUtils.RgbaToI420(16781376, temp, width * 4, data, width, width / 2,
                width / 2, width, height);
        if (onBufferAvailableListener != null) {
            onBufferAvailableListener.onScreenCaptureBufferAvailable(data, width, height);
        }
        // onFirstFrameAvailable fires once, after the first frame reaches a non-null listener.
        // firstFrameSend is never reset, so it does not fire again if the same object restarts.
        if (!firstFrameSend && onBufferAvailableListener != null) {
            onBufferAvailableListener.onFirstFrameAvailable();
            firstFrameSend = true;
        }
    }

    // Copies the RGBA rows out of the image buffer, skipping the row padding
    private byte[] copyToByteArray(ByteBuffer buffer, int width, int height, int rowPadding) {
        int rgba = 4;
        byte[] data = new byte[width * height * rgba];
        int desPos = 0;
        for (int row = 0; row < height; row++) {
            ((Buffer) buffer).position(row * rowPadding + desPos);
            buffer.get(data, desPos, width * rgba);
            desPos += width * rgba;
        }
        return data;
    }

    /**
     * Plain holder for one packed RGBA frame and its size.
     */
    private class Frame {
        private int height, width;
        private byte[] data;

        public Frame() {

        }

        public Frame(int width, int height, byte[] data) {
            this.height = height;
            this.width = width;
            this.data = data;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }
    }
}
