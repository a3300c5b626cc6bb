/*
 * Converts an android.graphics.Matrix to and from a nine-element JSONArray in the row-major order
 * of Matrix.getValues/setValues. It also reads single entries, or a rotation or scale derived from
 * them, out of a matrix. Each reader copies the values into a fresh array, so the matrix passed in
 * is not modified.
 */
package wkb.core2.util;

import android.graphics.Matrix;

import org.json.JSONArray;
import org.json.JSONException;

public class MatrixUtils {
    public static Matrix getMatrix(JSONArray jsonArray) {
        Matrix matrix;
        try {
            // Slots the array does not fill stay 0, so an empty array yields an all-zero matrix
            // rather than identity. A non-numeric element throws JSONException, and the method
            // then returns null.
            float[] floatArray = new float[9];
            for (int i = 0; i < jsonArray.length(); i++) {
                floatArray[i] = (float) jsonArray.getDouble(i);
            }
            matrix = new Matrix();
            matrix.setValues(floatArray);
        } catch (JSONException e) {
            matrix = null;
        }
        return matrix;
    }

    public static JSONArray getMatrix(Matrix matrix) {
        JSONArray jsonArray;
        // JSONArray.put rejects NaN and infinite values with JSONException; in that case null is
        // returned instead of a partial array.
        try {
            jsonArray = new JSONArray();
            float[] floatArray = new float[9];
            matrix.getValues(floatArray);
            for (int i = 0; i < floatArray.length; i++) {
                jsonArray.put(floatArray[i]);
            }
        } catch (JSONException e) {
            jsonArray = null;
        }
        return jsonArray;
    }

    public static float getAngleFromMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        // Returns the angle in degrees of atan2(skew X, scale X), rounded to a whole number. For
        // example, scale X 1 with skew X 1 gives 45, and scale X 1 with skew X 0 gives 0.
        return (float) Math.round(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * Matrix 中的 X 值
     *
     * @param matrix
     * @return Tx
     */
    public static float getTxFromMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    /**
     * Matrix 中的 Y 值
     *
     * @param matrix
     * @return Ty
     */
    public static float getTyFromMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MTRANS_Y];
    }

    /**
     * Matrix 中的 ScaleX 值
     *
     * @param matrix 旋转缩放的矩阵
     * @return ScaleX
     */
    public static float getScaleXFromMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /**
     * Matrix 中的 SkewY 值
     *
     * @param matrix 旋转缩放的矩阵
     * @return SkewY
     */
    public static float getSkewyFromMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSKEW_Y];
    }

    /**
     * Matrix 中的 Scale 值
     *
     * @param matrix 旋转缩放的矩阵
     * @return scale值
     */
    public static float getScaleFromMatrix(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        float scalex = v[Matrix.MSCALE_X];
        float scaley = v[Matrix.MSKEW_Y];
        // Returns the length of the first column (scale X, skew Y), which stays equal to a uniform
        // scale factor after rotation. For example, scale 2 combined with a 90° rotation leaves
        // scale X 0 and skew Y 2, and the result is 2.
        return (float) Math.sqrt(scalex * scalex + scaley * scaley);
    }
}
