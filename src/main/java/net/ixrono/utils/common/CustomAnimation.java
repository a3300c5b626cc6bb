/*
 * Zero-duration animation that, with fill-after, leaves its accumulated Matrix applied to the
 * target. setMatrix composes more transforms onto it, while resetMatrix and clearMatrix replace
 * it.
 */
package net.ixrono.utils.common;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CustomAnimation extends Animation {

    private Matrix matrix = new Matrix();

    public CustomAnimation() {
        setDuration(0);
        setFillAfter(true);
    }

    public void setMatrix(Matrix matrix){
        this.matrix.postConcat(matrix);
    }

    /**
     * Keeps the caller's instance itself, so later setMatrix calls also modify the caller's
     * matrix.
     */
    public void resetMatrix(Matrix matrix){
        this.matrix = matrix;
    }

    public void clearMatrix(){
        matrix = new Matrix();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        t.getMatrix().set(matrix);
    }
}
