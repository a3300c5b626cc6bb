/*
 * Owns the EGL pipeline that turns screen content into cropped, watermarked frames. initialize
 * wraps an output Surface as the EGL window and creates an external OES texture with a
 * SurfaceTexture and Surface that a producer renders into. onFrameAvailable marks new content,
 * drawImage latches it with updateTexImage, and draw renders it through the crop filter and any
 * watermark overlays, after which the caller swaps buffers. setOutputSize must run before setCrop
 * or any drawing, since it creates the filters.
 */
package wkb.core2.opengllive.rtccapture;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import wkb.core2.export.Watermark;
import wkb.core2.opengllive.eglcore.filter.RtcCropFilter;
import wkb.core2.opengllive.eglcore.filter.WaterFilter;
import wkb.core2.opengllive.eglcore.gles.EglCore;
import wkb.core2.opengllive.eglcore.gles.GlUtil;
import wkb.core2.opengllive.eglcore.gles.OpenGlUtils;
import wkb.core2.opengllive.eglcore.gles.WindowSurface;

public class SurfaceManager implements SurfaceTexture.OnFrameAvailableListener {
    private EglCore eglCore;
    private int producterTextureId;
    private Surface producterSurface;
    private SurfaceTexture producterSurfaceTexture;
    private WindowSurface consumerSide;
    private RtcCropFilter cropFilter;
    private WaterFilter waterFilter;
    private int watermarksize;
    private boolean watermarkIsGif;
    /**
     * Texture transform passed to the filters; getTransformMatrix overwrites it when the first
     * frame is latched.
     */
    private float[] matrix = {0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F,
            1.0F};
    private Watermark watermark;

    /**
     * Set by onFrameAvailable and never cleared. After the first frame, every drawImage redraws
     * the latest texture even when nothing new arrived, which is how a constant rate is kept.
     */
    private boolean mFrameAvailable;
    private Object mFrameSyncObject = new Object();
    /**
     * mUpdateText marks a frame that still awaits updateTexImage; it is cleared on latching, so
     * each frame is latched once.
     */
    private boolean mStaticFrameRate, mUpdateText;

    public SurfaceManager() {
        eglCore = new EglCore();
    }

    public void initialize(Surface surface) {
        consumerSide = new WindowSurface(eglCore, surface, true);
        // The window is made current first so the new OES texture belongs to this EGL context, and
        // drawing must later happen with the same context current.
        makeCurrent();
        producterTextureId = OpenGlUtils.getExternalOESTextureID();
        producterSurfaceTexture = new SurfaceTexture(producterTextureId);
        producterSurfaceTexture.setOnFrameAvailableListener(this);
        producterSurface = new Surface(producterSurfaceTexture);
    }

    public void setDefaultBufferSize(int producterWidth, int producterHeight) {
        producterSurfaceTexture.setDefaultBufferSize(producterWidth, producterHeight);
    }

    public void setOutputSize(int outputWidth, int outputHeight) {
        cropFilter = new RtcCropFilter(outputWidth, outputHeight);
        waterFilter = new WaterFilter(outputWidth, outputHeight);
    }

    public void setCrop(float x, float y, float w, float h) {
        cropFilter.crop(x, y, w, h);
    }

    public int getProducterTextureId() {
        return producterTextureId;
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
        if (watermark == null) {
            watermarksize = 0;
        } else {
            // A null watermark sets the size to 0 so draw skips overlays; otherwise its size and
            // gif flag are cached for draw.
            watermarksize = watermark.size();
            watermarkIsGif = watermark.isGif();
        }
    }

    /**
     * 设定帧率模式
     *
     * @param isStatic true为恒定帧率，false为动态帧率
     */
    public void setStaticFrameRate(boolean isStatic) {
        mStaticFrameRate = isStatic;
    }

    public void setPresentationTime(long nsecs) {
        consumerSide.setPresentationTime(nsecs);
        GlUtil.checkGlError("eglPresentationTimeANDROID");
    }

    public long getTimestamp() {
        return producterSurfaceTexture.getTimestamp();
    }

    public Surface getSurface() {
        return producterSurface;
    }

    public void swapBuffers() {
        consumerSide.swapBuffers();
    }

    public void makeCurrent() {
        consumerSide.makeCurrent();
    }

    public void release() {
        if (cropFilter != null) {
            cropFilter.release();
        }
        if (waterFilter != null) {
            waterFilter.release();
        }
        if (producterSurface != null) {
            producterSurface.release();
        }
        if (producterSurfaceTexture != null) {
            producterSurfaceTexture.release();
        }
        if (consumerSide != null) {
            consumerSide.release();
        }
        if (watermark != null) {
            watermark.release();
        }
        // eglCore is released last because the filters, texture and window surface belong to its
        // context.
        if (eglCore != null) {
            eglCore.release();
        }
    }

    public boolean drawImage() {
        boolean ret = true;
        // Static mode returns false until a first frame arrives, which lets callers poll during
        // startup. Dynamic mode always draws and latches under mFrameSyncObject to pair with
        // onFrameAvailable.
        if (mStaticFrameRate) {
            if (mFrameAvailable) {
                if (mUpdateText) {
                    mUpdateText = false;
                    producterSurfaceTexture.updateTexImage();
                    producterSurfaceTexture.getTransformMatrix(matrix);
                }
                draw();
            } else {
                ret = false;
            }
        } else {
            synchronized (mFrameSyncObject) {
                if (mUpdateText) {
                    mUpdateText = false;
                    producterSurfaceTexture.updateTexImage();
                    producterSurfaceTexture.getTransformMatrix(matrix);
                }
            }
            draw();
        }
        return ret;
    }

    public void draw() {
        cropFilter.drawFrame(producterTextureId, matrix);
        if (watermarksize > 0) {
            // A gif watermark draws one rect and bitmap per call, taken from nextRectF and
            // nextBitmap. A non-gif watermark draws every entry at its own rect on each frame.
            if (watermarkIsGif) {
                RectF r = watermark.nextRectF();
                waterFilter.setPosition(r.left, r.top, r.right, r.bottom);
                waterFilter.drawFrame(watermark.nextBitmap(), matrix);
            } else {
                for (int i = 0; i < watermarksize; i++) {
                    RectF r = watermark.getRectf(i);
                    waterFilter.setPosition(r.left, r.top, r.right, r.bottom);
                    waterFilter.drawFrame(watermark.getBitmap(i), matrix);
                }
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only flags are set here; the texture is latched later on the drawing thread, where the
        // context is current.
        if (mStaticFrameRate) {
            mFrameAvailable = true;
            mUpdateText = true;
        } else {
            synchronized (mFrameSyncObject) {
                if (mFrameAvailable) {
                }
                mFrameAvailable = true;
                mUpdateText = true;
                mFrameSyncObject.notifyAll();
            }
        }
    }
}
