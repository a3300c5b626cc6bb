/*
 * Owns an EGL context that draws an external OES texture, fed through a SurfaceTexture producer
 * surface, into a window surface wrapping the consumer Surface. Drawing goes through a crop filter
 * and optional watermark overlays. Call initialize first, then setDefaultBufferSize and
 * setOutputSize, before setCrop or drawImage, all on the thread that made the context current.
 * onFrameAvailable raises flags that drawImage reads to decide whether to latch a new texture; in
 * static mode the last texture is redrawn when nothing new has arrived. release frees everything,
 * with the EGL core last.
 */
package wkb.core2.opengllive.capture;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import wkb.core2.export.Watermark;
import wkb.core2.opengllive.eglcore.filter.CropFilter;
import wkb.core2.opengllive.eglcore.filter.WaterFilter;
import wkb.core2.opengllive.eglcore.gles.EglCore;
import wkb.core2.opengllive.eglcore.gles.GlUtil;
import wkb.core2.opengllive.eglcore.gles.OpenGlUtils;
import wkb.core2.opengllive.eglcore.gles.WindowSurface;

public class SurfaceManager implements SurfaceTexture.OnFrameAvailableListener {
    private CropFilter cropFilter;
    private WaterFilter waterFilter;
    private Watermark watermark;
    private int watermarksize;
    private boolean watermarkIsGif;

    private int producterTextureId;
    private SurfaceTexture producterSurfaceTexture;
    private Surface producterSurface;
    private WindowSurface consumerSide;

    /**
     * The texture transform. getTransformMatrix overwrites it in place each time a new texture is
     * latched, and both filters draw with it.
     */
    private float[] matrix = {
            0.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f,
    };

    private EglCore eglCore;

    public SurfaceManager() {
        eglCore = new EglCore();
    }

    public void initialize(Surface surface) {
        consumerSide = new WindowSurface(eglCore, surface, true);
        // The context must be current before the OES texture id is generated, since creating GL
        // objects needs a current context.
        this.makeCurrent();

        producterTextureId = OpenGlUtils.getExternalOESTextureID();
        producterSurfaceTexture = new SurfaceTexture(producterTextureId);
        producterSurfaceTexture.setOnFrameAvailableListener(this);
        producterSurface = new Surface(producterSurfaceTexture);
    }

    public void setDefaultBufferSize(int width, int height) {
        producterSurfaceTexture.setDefaultBufferSize(width, height);
    }

    /**
     * setCrop dereferences cropFilter, so this must run before it.
     */
    public void setOutputSize(int consumerWidth, int consumerHeight) {
        cropFilter = new CropFilter(consumerWidth, consumerHeight);
        waterFilter = new WaterFilter(consumerWidth, consumerHeight);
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
            // The size and gif flag are cached here, and draw reads them on each frame instead of
            // asking the watermark.
            watermarksize = watermark.size();
            watermarkIsGif = watermark.isGif();
        }
    }


    private boolean mStaticFrameRate;

    public void setStaticFrameRate(boolean staticFrameRate) {
        mStaticFrameRate = staticFrameRate;
    }

    /**
     * Set by onFrameAvailable and never cleared, so after the first frame static mode always
     * draws; mUpdateText is cleared once the new image is latched.
     */
    private boolean mFrameAvailable;
    private boolean mUpdateText;

    /**
     * @param nanoSecondsSinceEpoch 纳秒 = 1/1 000 000 000 秒
     */
    public void setPresentationTime(long nanoSecondsSinceEpoch) {
        consumerSide.setPresentationTime(nanoSecondsSinceEpoch);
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
        // The EGL core goes last, after the window surface built from it and the GL objects its
        // context holds.
        if (eglCore != null) {
            eglCore.release();
        }
    }


    public boolean drawImage() {
        if (mStaticFrameRate) {
            if (mFrameAvailable) {
                // Latches only when a new frame has arrived, so between frames the same texture
                // and matrix are drawn again.
                if (mUpdateText) {
                    mUpdateText = false;
                    // texture已更新
                    producterSurfaceTexture.updateTexImage();

                    producterSurfaceTexture.getTransformMatrix(matrix);
                }

                draw();
                return true;
            } else {
                return false;
            }
        } else {
            // Without static mode, every call latches and draws, whether or not a new frame has
            // arrived.
            producterSurfaceTexture.updateTexImage();
            producterSurfaceTexture.getTransformMatrix(matrix);
            draw();
            return true;
        }
    }

    private void draw() {
        cropFilter.drawFrame(producterTextureId, matrix);

        if (watermarksize > 0) {
            // A gif draws one frame per call, advanced by nextRectF and nextBitmap; otherwise
            // every watermark is drawn at its own rectangle on each frame.
            if (watermarkIsGif) {
                //gif
                RectF r = watermark.nextRectF();
                waterFilter.setPosition(r.left, r.top, r.right, r.bottom);
                waterFilter.drawFrame(watermark.nextBitmap(), matrix);
            } else {
                //not gif.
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


        // In static mode only the flags are set; otherwise any thread waiting on mFrameSyncObject
        // is also woken.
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

    private Object mFrameSyncObject = new Object();
}
