/*
 * Plays a recorded video in a loop through a colour filter and exports a filtered copy. For the
 * preview, the GL thread creates a shader program and a SurfaceTexture, the UI thread points a
 * MediaPlayer at that texture, and each new frame calls requestRender so onDrawFrame draws it
 * through FILTERS[mFilter]. onStartRecord pauses the preview and runs a FilterEncoder on its own
 * thread with its own EGL context: MediaCodec decodes into a texture, each frame is drawn through
 * the filter onto an H.264 encoder's input surface, and MediaMuxer writes the encoded video plus
 * the source's audio samples. The volatile mFilter and mEncodeCancelled fields are the state
 * shared between the UI, GL and encode threads.
 */
package com.taobao.av.ui.view;

import com.taobao.media.MediaEncoder;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays a recorded video in a loop through a colour filter, and writes a copy of the video with
 * the chosen filter burnt in (onStartRecord): frames are decoded to a texture, drawn through the
 * filter into the encoder's input surface and muxed with the untouched audio.
 */
public class FilterSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "FilterSurfaceView";

    /**
     * One row per filter (the row index is the filter id): a 3x3 colour matrix, column by column,
     * then the offset added to the result and the vignette strength.
     */
    private static final float[][] FILTERS = {
            // 原图 (original)
            {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0},
            // 雅致 (elegant): softer, slightly cool
            {0.85f, 0.05f, 0.05f, 0.05f, 0.85f, 0.05f, 0.05f, 0.05f, 0.9f, 0.02f, 0.02f, 0.05f, 0},
            // 日出 (sunrise): warm
            {1.1f, 0, 0, 0.05f, 1.0f, 0, 0, 0, 0.85f, 0.04f, 0.02f, 0, 0},
            // 胶片 (film): faded contrast
            {0.9f, 0, 0, 0, 0.9f, 0, 0, 0, 0.9f, 0.06f, 0.06f, 0.06f, 0.2f},
            // 怀旧 (nostalgia): sepia
            {0.393f, 0.349f, 0.272f, 0.769f, 0.686f, 0.534f, 0.189f, 0.168f, 0.131f, 0, 0, 0, 0},
            // 优美 (graceful): brighter, rosy
            {1.05f, 0, 0, 0, 1.02f, 0, 0, 0, 1.02f, 0.06f, 0.04f, 0.05f, 0},
            // 绚丽 (vivid): more saturation
            {1.4f, -0.2f, -0.2f, -0.3f, 1.5f, -0.3f, -0.1f, -0.1f, 1.2f, 0, 0, 0, 0},
            // LOMO: contrast and dark corners
            {1.3f, 0, 0, 0, 1.3f, 0, 0, 0, 1.2f, -0.12f, -0.12f, -0.1f, 0.8f},
    };

    /**
     * The quad is already in clip space, so positions pass through unchanged; vPos keeps them in
     * -1..1 for the vignette, and texture coordinates go through the SurfaceTexture's transform.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "varying vec2 vPos;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vPos = aPosition.xy;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";

    /**
     * The 3x3 matrix and offset remap the colour, then the factor 1 - uVignette * 0.5 * |vPos|^2
     * darkens towards the edges: it is 1 at the centre and 1 - uVignette at a corner, where
     * |vPos|^2 = 2, so a strength of 0.8 leaves corners at 0.2. With row 0 (identity matrix, zero
     * offset, zero vignette) the colour comes out unchanged.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform mat3 uColorMatrix;\n"
            + "uniform vec3 uOffset;\n"
            + "uniform float uVignette;\n"
            + "varying vec2 vTexCoord;\n"
            + "varying vec2 vPos;\n"
            + "void main() {\n"
            + "  vec3 c = texture2D(sTexture, vTexCoord).rgb;\n"
            + "  c = uColorMatrix * c + uOffset;\n"
            + "  c *= 1.0 - uVignette * 0.5 * dot(vPos, vPos);\n"
            + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n"
            + "}\n";

    /**
     * Interleaved x, y, s, t for the four corners, 16 bytes per vertex; drawn as a triangle strip
     * it covers the whole viewport with the full texture.
     */
    private static final float[] QUAD = {
            // x, y, s, t
            -1, -1, 0, 0,
            1, -1, 1, 0,
            -1, 1, 0, 1,
            1, 1, 1, 1,
    };

    private final String mSrcPath;
    private final String mDstPath;
    /**
     * Written by setFilter on the caller's thread and read by the GL thread in onDrawFrame;
     * setFilter keeps it a valid row index.
     */
    private volatile int mFilter;

    /**
     * Program and texture are created on the GL thread in onSurfaceCreated and must only be used
     * there.
     */
    private FilterProgram mPreviewProgram;
    private SurfaceTexture mPreviewTexture;
    private final float[] mTexMatrix = new float[16];
    /**
     * Created and used on the UI thread, through the runnable posted from onSurfaceCreated.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Read by startPlayer so a pause requested before the player exists still keeps it from
     * starting.
     */
    private boolean mPreviewStopped;

    /**
     * The export thread started by onStartRecord; cancelEncode interrupts and joins it.
     */
    private Thread mEncodeThread;
    /**
     * Checked by the encode loops; once true they stop at their next pass and the file is left
     * unfinished.
     */
    private volatile boolean mEncodeCancelled;

    public FilterSurfaceView(Context context, String srcPath, String dstPath) {
        super(context);
        mSrcPath = srcPath;
        mDstPath = dstPath;
        // The GLES 2 context must be requested before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only on request: onFrameAvailable asks for one each time the player
        // delivers a frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setFilter(int filter) {
        // Out-of-range ids fall back to 0: with eight rows, 8 or -1 both select the unfiltered
        // row.
        mFilter = filter >= 0 && filter < FILTERS.length ? filter : 0;
        // Redraws the current frame with the new filter, which also updates a paused preview.
        requestRender();
    }

    /**
     * Pauses the preview.
     */
    public void onPreviewStop() {
        // The flag is set first so a player prepared later will not start.
        mPreviewStopped = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Plays the preview again from the start, dropping a filtered copy still being written.
     */
    public void onPreviewRestart() {
        // An export still running is stopped before playback starts again from 0 ms.
        cancelEncode();
        mPreviewStopped = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    /**
     * Stops the preview and writes the video with the current filter to the output path.
     */
    public void onStartRecord() {
        onPreviewStop();
        // A previous export is stopped first, and the flag is cleared afterwards because
        // cancelEncode leaves it true.
        cancelEncode();
        mEncodeCancelled = false;
        // The filter is copied now so setFilter calls during the export do not change the output.
        final int filter = mFilter;
        mEncodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure is only logged; no caller is told that the export stopped.
                try {
                    new FilterEncoder(mSrcPath, mDstPath, filter).run();
                } catch (Exception e) {
                    Log.e(TAG, "filter encode failed", e);
                }
            }
        }, "FilterEncode");
        mEncodeThread.start();
    }

    public void destroyed() {
        // The export is stopped first because it reads the same source file.
        cancelEncode();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The texture was created on the GL thread, so its release is queued there instead of
        // running on the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mPreviewTexture != null) {
                    mPreviewTexture.release();
                    mPreviewTexture = null;
                }
            }
        });
    }

    private void cancelEncode() {
        // Setting the flag lets the loops exit at their next check, and the interrupt wakes
        // awaitFrame, which then returns false.
        mEncodeCancelled = true;
        if (mEncodeThread != null) {
            mEncodeThread.interrupt();
            try {
                // Waits at most 2000 ms; the reference is dropped even if the thread is still
                // running.
                mEncodeThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mEncodeThread = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        // Runs on the GL thread each time a surface is created; the program needs the renderer's
        // context to be current.
        mPreviewProgram = new FilterProgram();
        mPreviewTexture = new SurfaceTexture(mPreviewProgram.textureId);
        mPreviewTexture.setOnFrameAvailableListener(this);
        final Surface surface = new Surface(mPreviewTexture);
        // MediaPlayer setup is posted to the UI thread, which owns mMediaPlayer.
        post(new Runnable() {
            @Override
            public void run() {
                startPlayer(surface);
            }
        });
    }

    private void startPlayer(Surface surface) {
        // A recreated surface gets a new player; the old one is released first.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mSrcPath);
            mMediaPlayer.setSurface(surface);
            // Looping makes the preview restart by itself at the end of the clip.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            // Honours a pause made before the surface was ready.
            if (!mPreviewStopped) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + mSrcPath, e);
        }
        surface.release();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing can be drawn until onSurfaceCreated has made the texture.
        if (mPreviewTexture == null) {
            return;
        }
        // Latches the newest decoded frame; its transform matrix can change per frame and is read
        // just after.
        mPreviewTexture.updateTexImage();
        mPreviewTexture.getTransformMatrix(mTexMatrix);
        mPreviewProgram.draw(mTexMatrix, FILTERS[mFilter]);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called off the GL thread; requestRender only queues a draw on the GL thread.
        requestRender();
    }

    /**
     * The shader program that draws an external texture through a filter.
     */
    private static class FilterProgram {
        /**
         * Wraps the filter shaders, the quad buffer and one external OES texture; it must be built
         * on a thread whose GLES 2 context is current, so preview and export each build their own.
         */
        final int textureId;
        private final int program;
        private final int aPosition, aTexCoord, uTexMatrix, uColorMatrix, uOffset, uVignette;
        private final FloatBuffer quad;

        FilterProgram() {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            aPosition = GLES20.glGetAttribLocation(program, "aPosition");
            aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            uTexMatrix = GLES20.glGetUniformLocation(program, "uTexMatrix");
            uColorMatrix = GLES20.glGetUniformLocation(program, "uColorMatrix");
            uOffset = GLES20.glGetUniformLocation(program, "uOffset");
            uVignette = GLES20.glGetUniformLocation(program, "uVignette");
            // glVertexAttribPointer needs a direct buffer in native byte order; 16 floats take 64
            // bytes.
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);

            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            textureId = tex[0];
            // External OES textures are required for SurfaceTexture frames; linear filtering and
            // edge clamping are set once here.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        /**
         * Example with row 0 of FILTERS: the first nine floats form the identity matrix, entries 9
         * to 11 are a zero offset and entry 12 is no vignette.
         */
        void draw(float[] texMatrix, float[] filter) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, texMatrix, 0);
            // With transpose false GL reads the nine floats column by column, matching the table's
            // layout.
            GLES20.glUniformMatrix3fv(uColorMatrix, 1, false, filter, 0);
            GLES20.glUniform3f(uOffset, filter[9], filter[10], filter[11]);
            GLES20.glUniform1f(uVignette, filter[12]);
            // The same buffer serves both attributes: from float 0 for positions and float 2 for
            // texture coordinates, each with a 16-byte stride.
            quad.position(0);
            GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(aPosition);
            quad.position(2);
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(aTexCoord);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(aPosition);
            GLES20.glDisableVertexAttribArray(aTexCoord);
        }
    }

    /**
     * Decodes the source video to a texture, draws each frame through the filter into an H.264
     * encoder's input surface and muxes the result with the source's audio samples.
     */
    private class FilterEncoder implements SurfaceTexture.OnFrameAvailableListener {
        /**
         * Dequeue wait of 10 ms for the decoder, so cancellation is seen often.
         */
        private static final long TIMEOUT_US = 10000;
        private final String src, dst;
        private final int filter;
        /**
         * Guards frameAvailable, set by onFrameAvailable and consumed by awaitFrame.
         */
        private final Object frameLock = new Object();
        private boolean frameAvailable;

        /**
         * Starting as the NO_* values lets releaseEgl tell whether setUpEgl ever ran.
         */
        private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

        FilterEncoder(String src, String dst, int filter) {
            this.src = src;
            this.dst = dst;
            this.filter = filter;
        }

        /**
         * Order matters: the encoder's input surface is made between configure and start, the EGL
         * context on it is made current before FilterProgram and glViewport run, and the decoder
         * renders into a SurfaceTexture on that context. The audio track is added before
         * transcodeVideo because drainEncoder starts the muxer, which accepts no tracks after
         * start.
         */
        void run() throws Exception {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec decoder = null, encoder = null;
            MediaMuxer muxer = null;
            SurfaceTexture texture = null;
            Surface decoderSurface = null;
            try {
                extractor.setDataSource(src);
                int videoTrack = -1, audioTrack = -1;
                // Keeps the first track of each kind: tracks [audio, video] give audioTrack 0 and
                // videoTrack 1.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (videoTrack < 0 && mime.startsWith("video/")) videoTrack = i;
                    if (audioTrack < 0 && mime.startsWith("audio/")) audioTrack = i;
                }
                if (videoTrack < 0) {
                    throw new IllegalArgumentException("no video track in " + src);
                }
                MediaFormat inFormat = extractor.getTrackFormat(videoTrack);
                int width = inFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = inFormat.getInteger(MediaFormat.KEY_HEIGHT);

                // The output keeps the source's width and height, and its encoder takes frames
                // from a surface rather than from buffers.
                MediaFormat outFormat = MediaFormat.createVideoFormat("video/avc", width, height);
                outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                // 2 * 1024 * 1024 = 2097152 bits per second, 25 frames a second and a key frame
                // every second.
                outFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2 * 1024 * 1024);
                outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
                outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                encoder = MediaCodec.createEncoderByType("video/avc");
                encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                setUpEgl(encoder.createInputSurface());
                encoder.start();

                FilterProgram program = new FilterProgram();
                GLES20.glViewport(0, 0, width, height);
                texture = new SurfaceTexture(program.textureId);
                texture.setOnFrameAvailableListener(this);
                decoderSurface = new Surface(texture);
                decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
                decoder.configure(inFormat, decoderSurface, null, 0);
                decoder.start();

                muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // The muxer copies the source's rotation tag so the copy plays upright like the
                // source.
                if (inFormat.containsKey("rotation-degrees")) {
                    muxer.setOrientationHint(inFormat.getInteger("rotation-degrees"));
                }
                // -1 when the source has no audio; copyAudio is then skipped.
                int muxAudioTrack = audioTrack >= 0 ? muxer.addTrack(extractor.getTrackFormat(audioTrack)) : -1;

                int muxVideoTrack = transcodeVideo(extractor, videoTrack, decoder, encoder, muxer, texture, program);
                // Cancelled, or the encoder never reported its format: muxer.stop is skipped and
                // the partial file is left as it is.
                if (mEncodeCancelled || muxVideoTrack < 0) {
                    return;
                }
                if (muxAudioTrack >= 0) {
                    copyAudio(extractor, videoTrack, audioTrack, muxer, muxAudioTrack);
                }
                muxer.stop();
                Log.d(TAG, "filtered video written to " + dst);
                MediaEncoder.notifyFinished();
            } finally {
                // Releases run in any case; the EGL teardown comes last so the GL objects above go
                // while the context still exists.
                extractor.release();
                if (decoder != null) decoder.release();
                if (encoder != null) encoder.release();
                if (muxer != null) {
                    try {
                        muxer.release();
                    } catch (Exception e) {
                        // muxer was never started
                    }
                }
                if (decoderSurface != null) decoderSurface.release();
                if (texture != null) texture.release();
                releaseEgl();
            }
        }

        /**
         * Returns the muxer's video track, or -1 when the encoder gave no output.
         */
        private int transcodeVideo(MediaExtractor extractor, int track, MediaCodec decoder, MediaCodec encoder,
                                   MediaMuxer muxer, SurfaceTexture texture, FilterProgram program) {
            // Each pass feeds one sample to the decoder, takes at most one decoded frame, draws it
            // through the filter into the encoder's surface, and then drains whatever the encoder
            // has ready. The loop ends when drainEncoder reports end of stream or the export is
            // cancelled.
            extractor.selectTrack(track);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            float[] texMatrix = new float[16];
            boolean inputDone = false, decodeDone = false;
            int muxTrack = -1;
            while (!mEncodeCancelled) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffers()[in], 0);
                        // A negative size means the track is exhausted: an empty end-of-stream
                        // buffer is queued and no more input is read.
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (out >= 0) {
                        // Only buffers carrying data are rendered; the end-of-stream buffer may be
                        // empty.
                        boolean render = info.size > 0;
                        decoder.releaseOutputBuffer(out, render);
                        // Releasing with render true sends the frame to the SurfaceTexture; if it
                        // does not arrive within awaitFrame's limit, the frame is skipped rather
                        // than drawn twice.
                        if (render && awaitFrame()) {
                            texture.updateTexImage();
                            texture.getTransformMatrix(texMatrix);
                            program.draw(texMatrix, FILTERS[filter]);
                            // Presentation time goes from microseconds to nanoseconds: a frame at
                            // 40000 us is stamped 40000000 ns.
                            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, info.presentationTimeUs * 1000);
                            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            decodeDone = true;
                            // A surface-input encoder gets its end of stream through
                            // signalEndOfInputStream, not through a queued buffer.
                            encoder.signalEndOfInputStream();
                        }
                    }
                }
                int result = drainEncoder(encoder, muxer, muxTrack, info);
                if (result == Integer.MIN_VALUE) {
                    break;
                }
                // The track index is carried between passes; it stays -1 until the encoder reports
                // its format.
                muxTrack = result;
            }
            // Unselecting video means copyAudio's reads return audio samples only.
            extractor.unselectTrack(track);
            return muxTrack;
        }

        /**
         * Writes what the encoder has ready; returns the muxer track (added, and the muxer started,
         * when the encoder announces its format) or MIN_VALUE at the end of the stream.
         */
        private int drainEncoder(MediaCodec encoder, MediaMuxer muxer, int muxTrack, MediaCodec.BufferInfo info) {
            // Dequeues with a timeout of 0 so it never blocks, and keeps looping until the encoder
            // has nothing more.
            while (true) {
                int out = encoder.dequeueOutputBuffer(info, 0);
                // The format arrives once, before any data: its track is added and the muxer
                // started. If audio was added as track 0, the video becomes track 1.
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    ByteBuffer data = encoder.getOutputBuffers()[out];
                    // Codec config buffers are skipped because the output format already carries
                    // that data; samples are also dropped until a track exists.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxTrack >= 0) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(muxTrack, data, info);
                    }
                    encoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return Integer.MIN_VALUE;
                    }
                } else if (out != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    return muxTrack;
                }
            }
        }

        /**
         * Rewinds to the start and copies each compressed audio sample unchanged through one 256
         * KiB buffer, keeping its timestamp. Samples the extractor marks as sync are written as
         * key frames.
         */
        private void copyAudio(MediaExtractor extractor, int videoTrack, int audioTrack, MediaMuxer muxer, int muxTrack) {
            extractor.selectTrack(audioTrack);
            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!mEncodeCancelled) {
                int size = extractor.readSampleData(buffer, 0);
                // A negative size is the end of the track.
                if (size < 0) {
                    break;
                }
                info.set(0, size, extractor.getSampleTime(),
                        (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(muxTrack, buffer, info);
                extractor.advance();
            }
        }

        /**
         * Waits up to 2.5 s in total for the decoder's frame to reach the texture; the loop
         * recomputes the time left after each wake-up, so early wake-ups do not extend the wait.
         */
        private boolean awaitFrame() {
            synchronized (frameLock) {
                long deadline = System.currentTimeMillis() + 2500;
                while (!frameAvailable) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        return false;
                    }
                    try {
                        frameLock.wait(left);
                    } catch (InterruptedException e) {
                        // An interrupt, as sent by cancelEncode, gives up at once.
                        return false;
                    }
                }
                // The flag is consumed so each frame is waited for exactly once.
                frameAvailable = false;
                return true;
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (frameLock) {
                frameAvailable = true;
                // notifyAll wakes awaitFrame if it is waiting; if not, the set flag lets the next
                // call return at once.
                frameLock.notifyAll();
            }
        }

        /**
         * Builds an EGL display, context and window surface on the encoder's input surface and
         * makes them current on the calling thread.
         */
        private void setUpEgl(Surface surface) {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
            // EGL_RECORDABLE_ANDROID asks for a config whose surfaces a video encoder can consume;
            // eight bits per colour and GLES 2 match the preview.
            int[] attribs = {
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0);
            int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            // The context shares nothing with the preview's, so this thread makes its own program
            // and texture.
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        }

        private void releaseEgl() {
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                // Unbinds before destroying so the surface and context are not still current when
                // freed.
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                EGL14.eglTerminate(eglDisplay);
            }
            // Reset so a second call does nothing.
            eglDisplay = EGL14.EGL_NO_DISPLAY;
        }
    }
}
