package wkb.core2.recorderutil2;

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

/**
 * Takes the screen frames of a virtual display on an external texture and draws them, cropped and
 * watermarked, into the video encoder's input surface. draw() repeats the last frame (used while
 * the picture is frozen); drawImage() draws only once a frame has arrived.
 */
public class SurfaceManager implements SurfaceTexture.OnFrameAvailableListener {
    private final EglCore eglCore;
    private WindowSurface consumerSide;
    private CropFilter cropFilter;
    private WaterFilter waterFilter;
    private Watermark watermark;
    private int watermarkSize;
    private boolean watermarkIsGif;

    private int producerTextureId;
    private SurfaceTexture producerSurfaceTexture;
    private Surface producerSurface;

    private final float[] matrix = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };

    private boolean staticFrameRate;
    private volatile boolean frameAvailable;
    private volatile boolean updateTexture;

    public SurfaceManager() {
        eglCore = new EglCore();
    }

    /**
     * Binds the GL context to the encoder's input surface and makes the surface the virtual display
     * renders into.
     */
    public void initialize(Surface encoderInputSurface) {
        consumerSide = new WindowSurface(eglCore, encoderInputSurface, true);
        consumerSide.makeCurrent();
        producerTextureId = OpenGlUtils.getExternalOESTextureID();
        producerSurfaceTexture = new SurfaceTexture(producerTextureId);
        producerSurfaceTexture.setOnFrameAvailableListener(this);
        producerSurface = new Surface(producerSurfaceTexture);
    }

    public void setDefaultBufferSize(int width, int height) {
        producerSurfaceTexture.setDefaultBufferSize(width, height);
    }

    public void setOutputSize(int width, int height) {
        cropFilter = new CropFilter(width, height);
        waterFilter = new WaterFilter(width, height);
    }

    public void setCrop(float x, float y, float w, float h) {
        cropFilter.crop(x, y, w, h);
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
        watermarkSize = watermark == null ? 0 : watermark.size();
        watermarkIsGif = watermark != null && watermark.isGif();
    }

    public void setStaticFrameRate(boolean staticFrameRate) {
        this.staticFrameRate = staticFrameRate;
    }

    public Surface getSurface() {
        return producerSurface;
    }

    public void setPresentationTime(long nsecs) {
        consumerSide.setPresentationTime(nsecs);
        GlUtil.checkGlError("eglPresentationTimeANDROID");
    }

    public void swapBuffers() {
        consumerSide.swapBuffers();
    }

    /**
     * In static mode, draws only once a frame has arrived (taking in the newest one); otherwise
     * draws every time. Returns whether it drew.
     */
    public boolean drawImage() {
        if (staticFrameRate && !frameAvailable) {
            return false;
        }
        draw();
        return true;
    }

    /**
     * Draws the newest frame (or the last one again), then the watermark.
     */
    public void draw() {
        if (updateTexture) {
            updateTexture = false;
            producerSurfaceTexture.updateTexImage();
            producerSurfaceTexture.getTransformMatrix(matrix);
        }
        cropFilter.drawFrame(producerTextureId, matrix);
        if (watermarkSize > 0) {
            if (watermarkIsGif) {
                RectF r = watermark.nextRectF();
                waterFilter.setPosition(r.left, r.top, r.right, r.bottom);
                waterFilter.drawFrame(watermark.nextBitmap(), matrix);
            } else {
                for (int i = 0; i < watermarkSize; i++) {
                    RectF r = watermark.getRectf(i);
                    waterFilter.setPosition(r.left, r.top, r.right, r.bottom);
                    waterFilter.drawFrame(watermark.getBitmap(i), matrix);
                }
            }
        }
    }

    public void release() {
        if (cropFilter != null) {
            cropFilter.release();
        }
        if (producerSurface != null) {
            producerSurface.release();
        }
        if (producerSurfaceTexture != null) {
            producerSurfaceTexture.release();
        }
        eglCore.release();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
        updateTexture = true;
    }
}
