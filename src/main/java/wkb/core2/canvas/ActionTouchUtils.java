/*
 * Turns two-finger moves into rotation matrices: the first call of a gesture only records the
 * finger angle and returns null, later calls return a rotation about the rectangle's centre by the
 * angle change since the last call, and up starts a new gesture.
 */
package wkb.core2.canvas;

import android.graphics.Matrix;
import android.graphics.RectF;

import net.ixrono.utils.AxisUtils;

public class ActionTouchUtils {

	private float lastX1 ;

	private float lastY1 ;

	private float lastX2 ;

	private float lastY2 ;


	private float lastTouchRotation;


	private boolean moving = false;

	public Matrix move(float[] xs,float[] ys,RectF rect) {
		float x1 = xs[0];
		float y1 = ys[0];
		float x2 = xs[1];
		float y2 = ys[1];
		Matrix matrix = null;

		if(!moving){
			lastX1 = x1;
			lastY1 = y1;
			lastX2 = x2;
			lastY2 = y2;
			lastTouchRotation = AxisUtils.rotation(x1, y1, x2, y2);
			moving = true;
		}else{
			matrix = new Matrix();

			float touchRotation = AxisUtils.rotation(x1, y1, x2, y2);
			float rotation = touchRotation -lastTouchRotation;
			// A previous angle of exactly zero gives no rotation for this step.
			if(lastTouchRotation == 0f){
				rotation = 0f;
			}
			lastTouchRotation = touchRotation;

			matrix.postRotate(rotation, rect.centerX(), rect.centerY());

			lastX1 = x1;
			lastY1 = y1;
			lastX2 = x2;
			lastY2 = y2;
		}
		return matrix;
	}

	public void up() {
		moving = false;
	}




}
