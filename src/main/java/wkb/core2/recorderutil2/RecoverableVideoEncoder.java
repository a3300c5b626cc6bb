/*
 * Captures a MediaProjection into a virtual display whose surface is owned by a SurfaceManager,
 * which draws the frames, applies crop and watermark, and renders into the input surface of a
 * MediaCodec video encoder. start prepares the codec and launches one thread that runs encodeVideo
 * until stop clears isRunning. Each loop pass draws a frame, stamps it with TimerService time,
 * drains the encoder and sleeps to keep the configured frame rate. Encoded output and format
 * changes go to the delegate, which must be set before start. stop waits for the thread and then
 * releases the codec, the surface manager and the virtual display.
 */
package wkb.core2.recorderutil2;

import android.annotation.TargetApi;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import wkb.core2.export.Watermark;

public class RecoverableVideoEncoder {

    private VideoEncodeConfig videoEncoderConfig = null;
    private MediaProjection mMediaProjection = null;
    private VirtualDisplay mVirtualDisplay = null;
    private MediaCodec mVideoCodec = null;
    private MediaCodec.BufferInfo mVideoBufferInfo = null;
    private long mTimePreFrame;
    private SurfaceManager surfaceManager;
    private Thread mVideoThread = null;
    private RecoverableVideoEncoderDelegate delegate = null;
    private Watermark mWatermark;
    private AtomicBoolean isRunning;
    private AtomicBoolean pause;
    private AtomicBoolean videoPause;
    private RecoverableWait videoRecoverableWait;
    private TimerService timerService;
    /**
     * API checks: output buffers are fetched singly from API 21, and the buffer position and limit
     * are set from BufferInfo from API 19.
     */
    private boolean isLollipop = Build.VERSION.SDK_INT >= 21;
    private boolean isKITKAT = Build.VERSION.SDK_INT >= 19;
    /**
     * Last presentation time given to the surface, shared by the live and static paths so their
     * timestamps keep moving forward.
     */
    private long lastTimeNs;
    private Surface codecInputSurface;

    public RecoverableVideoEncoder(MediaProjection mp, VideoEncodeConfig videoEncoderConfig, TimerService timerService) {
        mVideoThread = null;
        this.mMediaProjection = mp;
        this.videoEncoderConfig = videoEncoderConfig;
        this.timerService = timerService;
        isRunning = new AtomicBoolean(false);
        pause = new AtomicBoolean(false);
        videoPause = new AtomicBoolean(false);
        videoRecoverableWait = new RecoverableWait();

    }


    /**
     * 设置代理
     *
     * @param delegate
     */
    public void setVideoEncoderDelegate(RecoverableVideoEncoderDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 准备视频编码器
     *
     * @throws RecorderException
     */
    private void prepareVideoEncoder() throws RecorderException {

        // Frame period in nanoseconds, for example 25 fps gives 40,000,000 ns; a framerate of 0
        // throws ArithmeticException here, outside the try block.
        mTimePreFrame = 1000000000L / videoEncoderConfig.framerate;
        mVideoBufferInfo = new MediaCodec.BufferInfo();
        try {
            mVideoCodec = MediaCodec.createEncoderByType(videoEncoderConfig.mimeType);
            mVideoCodec.configure(videoEncoderConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codecInputSurface = mVideoCodec.createInputSurface();
            mVideoCodec.start();
        } catch (Exception e) {
            // Every failure while creating, configuring or starting the codec becomes the same
            // RecorderException, and the original cause is dropped.
            throw new RecorderException("1");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void encodeVideo() {

        surfaceManager = new SurfaceManager();
        surfaceManager.initialize(codecInputSurface);

        // The surface's default buffer takes the full screen size from cropParams, while the
        // encoded output takes the configured width and height.
        surfaceManager.setDefaultBufferSize(videoEncoderConfig.cropParams.screenWidth, videoEncoderConfig.cropParams.screenHeight);
        surfaceManager.setOutputSize(videoEncoderConfig.width, videoEncoderConfig.height);
        if (videoEncoderConfig.cropParams != null) {
            surfaceManager.setCrop(videoEncoderConfig.cropParams.x, videoEncoderConfig.cropParams.y, videoEncoderConfig.cropParams.width, videoEncoderConfig.cropParams.height);
            surfaceManager.setWatermark(mWatermark);
        }
        // The virtual display mirrors the screen at the cropParams size and density into the
        // SurfaceManager's surface, not straight into the codec surface.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("Recording Display",
                videoEncoderConfig.cropParams.screenWidth, videoEncoderConfig.cropParams.screenHeight, videoEncoderConfig.cropParams.screenDensityDpi,
                0 /*flags*/, surfaceManager.getSurface(), null, null);

        surfaceManager.setStaticFrameRate(true);
        // While pause is set, the loop keeps cycling without drawing or sleeping until pause
        // clears or isRunning goes false.
        while (isRunning.get()) {
            if (!pause.get()) {
                // For 0.3 s after each contine every pass draws a live frame; at other times,
                // including startup when the wait's start time is 0, the pass goes to
                // staticFrameRate.
                if (videoRecoverableWait.needWait()) {
                    surfaceManager.draw();
                    long startTime = System.nanoTime();
                    long nowTime = timerService.getTimeNs();
                    if (nowTime <= lastTimeNs) {
                        // A timestamp no later than the previous one is pushed 1,000,000,000 / 16
                        // = 62,500,000 ns later; for example, last 1,000,000,000 and now
                        // 1,000,000,000 give 1,062,500,000.
                        nowTime += 1000000000 / 16;
                    }
                    lastTimeNs = nowTime;
                    surfaceManager.setPresentationTime(nowTime);
                    surfaceManager.swapBuffers();
                    drainEncoder();
                    sleep(startTime);
                } else {
                    staticFrameRate();
                }
            }
        }
    }

    private void staticFrameRate() {
        long startTime = System.nanoTime();
        long nowTime;
        // While video is paused, each pass calls draw like the live path; otherwise a frame is
        // encoded only when drawImage returns true, but the pass still sleeps a full frame period.
        if (videoPause.get()) {
            surfaceManager.draw();
            nowTime = timerService.getTimeNs();
            if (nowTime <= lastTimeNs) {
                nowTime += 1000000000 / 16;
            }
            lastTimeNs = nowTime;
            surfaceManager.setPresentationTime(nowTime);
            surfaceManager.swapBuffers();
            drainEncoder();
        } else if (surfaceManager.drawImage()) {
            nowTime = timerService.getTimeNs();
            if (nowTime <= lastTimeNs) {
                nowTime += 1000000000 / 16;
            }
            lastTimeNs = nowTime;
            surfaceManager.setPresentationTime(nowTime);
            surfaceManager.swapBuffers();
            drainEncoder();
        }
        sleep(startTime);


    }


    private void sleep(long startTime) {
        // Sleeps for whatever is left of the frame period, truncated to whole milliseconds: at
        // 40,000,000 ns with 15 ms of work, it sleeps 25 ms, and it does not sleep when the work
        // took longer.
        long sleepTime = mTimePreFrame - (System.nanoTime() - startTime);
        if (sleepTime > 0) {
            try {
                sleepTime /= 1000000;
                Thread.sleep(sleepTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void drainEncoder() {

        ByteBuffer[] encoderOutputBuffers = mVideoCodec.getOutputBuffers();
        while (true) {
            // Timeout 0 makes this a non-blocking poll. INFO_OUTPUT_BUFFERS_CHANGED and
            // INFO_OUTPUT_FORMAT_CHANGED are negative too, so the loop ends after handling them,
            // and remaining output is drained on the next frame.
            int outIndex = mVideoCodec.dequeueOutputBuffer(mVideoBufferInfo, 0);
            if (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {

                if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    if (!isLollipop) {
                        encoderOutputBuffers = mVideoCodec.getOutputBuffers();
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat captureFormat = mVideoCodec.getOutputFormat();
                    saveAVCDecoderConfigurationRecord(captureFormat);
                } else {
                    ByteBuffer encoderOutputBuffer;
                    if (!isLollipop) {
                        encoderOutputBuffer = encoderOutputBuffers[outIndex];
                    } else {
                        encoderOutputBuffer = mVideoCodec.getOutputBuffer(outIndex);
                    }
                    if (isKITKAT) {
                        encoderOutputBuffer.position(mVideoBufferInfo.offset);
                        encoderOutputBuffer.limit(mVideoBufferInfo.offset + mVideoBufferInfo.size);
                    }
                    // The buffer goes back to the codec as soon as the delegate returns, so the
                    // delegate must use or copy the data during the call; mVideoBufferInfo is
                    // reused for every frame.
                    saveRealData(encoderOutputBuffer, mVideoBufferInfo);
                    mVideoCodec.releaseOutputBuffer(outIndex, false);
                }
            }
            if (outIndex < 0) {
                break;
            }
        }
    }

    private void saveAVCDecoderConfigurationRecord(MediaFormat format) {
        if (delegate != null) {
            delegate.onVideoFormatChanged(format);
        }
    }

    private void saveRealData(ByteBuffer bufferFinal, MediaCodec.BufferInfo bufferInfo) {
        if (delegate != null) {
            delegate.onVideoBufferAvailable(bufferFinal, bufferInfo);
        }
    }

    public void crop(boolean b) {
        if (surfaceManager != null) {
            // Applies the configured crop rectangle only when asked and when cropParams exist;
            // otherwise 0, 0, 1, 1 is passed instead; before the encoding thread creates
            // surfaceManager this call has no effect.
            if (b && videoEncoderConfig.cropParams != null) {
                surfaceManager.setCrop(videoEncoderConfig.cropParams.x, videoEncoderConfig.cropParams.y, videoEncoderConfig.cropParams.width, videoEncoderConfig.cropParams.height);
            } else {
                surfaceManager.setCrop(0, 0, 1, 1);
            }
        }
    }

    /**
     * 开始录制
     *
     * @throws RecorderException
     */
    public void start(Watermark watermark) throws RecorderException {
        if (mMediaProjection == null) {
            throw new RuntimeException("未初始化MediaProjection");
        }
        if (isRunning.get()) {
            throw new RuntimeException("编码器已启动");
        }
        // isRunning is set before the codec is prepared and the thread is started, so the loop
        // condition is already true when encodeVideo runs.
        isRunning.set(true);
        pause.set(false);
        videoPause.set(false);
        this.mWatermark = watermark;
        prepareVideoEncoder();
        mVideoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                encodeVideo();
            }
        });
        mVideoThread.start();
    }

    public void pause() {
        if (!isRunning.get() || pause.get()) {
            return;
        }
        pause.set(true);
    }

    public void contine() {
        if (!isRunning.get() || !pause.get()) {
            return;
        }
        // Resetting the wait's start time gives 0.3 s of live frames after the pause, and resuming
        // also clears any video-only pause.
        videoRecoverableWait.contine();
        videoPause.set(false);
        pause.set(false);
    }

    public void vodeoPause() {
        // Ignored while fully paused or when video is already paused.
        if (!isRunning.get() || pause.get() || videoPause.get()) {
            return;
        }
        videoPause.set(true);
        videoRecoverableWait.videoPause();
    }

    public void videoContinue() {
        if (!isRunning.get() || !videoPause.get()) {
            return;
        }
        videoRecoverableWait.contine();
        videoPause.set(false);
    }

    /**
     * 停止录制
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stop() {
        if (!isRunning.get()) {
            return;
        }
        // Clearing isRunning ends the encoding loop; the projection reference is dropped, so this
        // instance cannot be started again.
        isRunning.set(false);
        if (mMediaProjection != null) {
            mMediaProjection = null;
        }

        try {
            // The thread is joined before the codec and surfaces are released, so drainEncoder and
            // the surface calls never run on released objects.
            mVideoThread.join();
            mVideoThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mVideoCodec != null) {
            mVideoCodec.release();
            mVideoCodec = null;
        }
        if (mVideoBufferInfo != null) {
            mVideoBufferInfo = null;
        }
        if (surfaceManager != null) {
            surfaceManager.release();
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

}
