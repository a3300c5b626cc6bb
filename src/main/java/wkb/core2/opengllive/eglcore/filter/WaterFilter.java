package wkb.core2.opengllive.eglcore.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import wkb.core2.opengllive.eglcore.gles.GlUtil;
import wkb.core2.opengllive.eglcore.gles.OpenGlUtils;

/**
 * Blends a watermark bitmap over the output picture at a rectangle given in output pixels (top
 * left origin).
 */
public class WaterFilter {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    // Bitmaps are uploaded with their first row at t = 0, so t runs downwards.
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final int outputWidth;
    private final int outputHeight;
    private final float[] vertices = new float[8];
    private final FloatBuffer texBuffer;
    private int program;
    private int aPosition;
    private int aTextureCoord;
    private int textureId = OpenGlUtils.NO_TEXTURE;
    private Bitmap lastBitmap;

    public WaterFilter(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        texBuffer = GlUtil.createFloatBuffer(TEX_COORDS);
        program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        setPosition(0, 0, outputWidth, outputHeight);
    }

    public void setPosition(float left, float top, float right, float bottom) {
        float l = left / outputWidth * 2f - 1f;
        float r = right / outputWidth * 2f - 1f;
        float t = 1f - top / outputHeight * 2f;
        float b = 1f - bottom / outputHeight * 2f;
        float[] v = {l, b, r, b, l, t, r, t};
        System.arraycopy(v, 0, vertices, 0, 8);
    }

    /**
     * Draws the bitmap over what is already drawn; texMatrix is not needed for a bitmap and is
     * ignored.
     */
    public void drawFrame(Bitmap bitmap, float[] texMatrix) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (bitmap != lastBitmap || textureId == OpenGlUtils.NO_TEXTURE) {
            if (textureId != OpenGlUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            textureId = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE);
            lastBitmap = bitmap;
        }
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, GlUtil.createFloatBuffer(vertices));
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTextureCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void release() {
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = OpenGlUtils.NO_TEXTURE;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
