package wkb.core2.opengllive.eglcore.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import wkb.core2.opengllive.eglcore.gles.GlUtil;

/**
 * Draws a part of an external (OES) texture over the whole output picture. The part is given as
 * fractions of the source picture, measured from its top left corner.
 */
public class CropFilter {
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "uniform vec4 uCrop;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vec2 c = uCrop.xy + aTextureCoord.xy * uCrop.zw;\n" +
            "    vTextureCoord = (uTexMatrix * vec4(c, 0.0, 1.0)).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    protected final int outputWidth;
    protected final int outputHeight;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texBuffer;
    private int program;
    private int aPosition;
    private int aTextureCoord;
    private int uTexMatrix;
    private int uCrop;
    /**
     * x, y, w, h in texture space (origin bottom left).
     */
    private final float[] cropRect = {0f, 0f, 1f, 1f};

    public CropFilter(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        vertexBuffer = GlUtil.createFloatBuffer(VERTICES);
        texBuffer = GlUtil.createFloatBuffer(texCoords());
        program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        uTexMatrix = GLES20.glGetUniformLocation(program, "uTexMatrix");
        uCrop = GLES20.glGetUniformLocation(program, "uCrop");
    }

    /**
     * Texture coordinates of the four corners of the output quad.
     */
    protected float[] texCoords() {
        return TEX_COORDS;
    }

    /**
     * Part of the source to show: left x, top y, width w, height h, each from 0 to 1.
     */
    public void crop(float x, float y, float w, float h) {
        cropRect[0] = x;
        cropRect[1] = 1f - y - h;
        cropRect[2] = w;
        cropRect[3] = h;
    }

    /**
     * Draws the cropped texture; texMatrix is the SurfaceTexture's transform.
     */
    public void drawFrame(int textureId, float[] texMatrix) {
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, texMatrix, 0);
        GLES20.glUniform4f(uCrop, cropRect[0], cropRect[1], cropRect[2], cropRect[3]);
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTextureCoord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
