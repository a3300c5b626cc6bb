/*
 * Turns finger positions from a page's touch events into incremental android Matrix transforms.
 * Two-finger moves give a zoom about the fingers' midpoint, a rotation and the drift of that
 * midpoint. One-finger moves give a pan, which can be held to one axis. Each move returns only its
 * step matrix, which is also appended to the running total in matrix and to the current gesture's
 * matrix, returned by the matching up call. The first move of a gesture only records positions and
 * returns null, so each gesture is a run of moves followed by an up.
 */
package wkb.core2.canvas;

import android.graphics.Matrix;
import android.graphics.PointF;

import net.ixrono.utils.AxisUtils;

import wkb.core2.WkbCore;
import wkb.core2.export.Config;
import wkb.core2.util.DisplayUtil;

public class PageTouchUtils {

  /**
   * Read once, when the class loads.
   */
  private static final float SCALE_MAX = DisplayUtil.getMaxScale();

  private static final float SCALE_MIN = 0.01F;

  private static final int SLOP = 10;

  /**
   * Pan bounds at scale 1. translateMin and translateMax start here and scale with zoom;
   * setScale(2) makes them ±409600.
   */
  private static final float TRANSLATE_MIN_ = -1024 * 200F;
  private static final float TRANSLATE_MAX_ = 1024 * 200F;

  private float translateMin = TRANSLATE_MIN_;
  private float translateMax = TRANSLATE_MAX_;
  private float scale = 1f;

  /**
   * Finger positions from the previous move event; the one-finger gesture reuses lastX1/lastY1.
   */
  private float lastX1;
  private float lastY1;

  private float lastX2;
  private float lastY2;

  /**
   * Absolute distance travelled on each axis in the current one-finger gesture, used only for
   * one-way movement and cleared by pageTouchUp.
   */
  private float currTranslateX;
  private float currTranslateY;

  private float lastScale;
  private float lastTouchRotation = 0f;
  /**
   * Finger midpoint at the previous two-finger move; null at gesture start, so the first pan
   * offset is zero.
   */
  private PointF lastTransBasePointF;
  /**
   * Accumulated pan. lastTranslateX/Y hold the latest in-range value, which is restored when a
   * step leaves the bounds.
   */
  private float translateX;
  private float translateY;
  private float lastTranslateX;
  private float lastTranslateY;


  private boolean scalable;
  private boolean rotatable;
  private boolean movable;
  private boolean multiMoving;
  private boolean singleMoving;
  private boolean onewaymovement;
  private boolean lockX;
  private boolean lockY;

  private boolean scaleLock;

  /**
   * matrix collects every step; the other two collect only the steps of the current two-finger or
   * one-finger gesture.
   */
  private Matrix matrix = new Matrix();
  private Matrix currMultiTouchMatrix = new Matrix();
  private Matrix currTouchMatrix = new Matrix();

  /**
   * Needs WkbCore.INSTANCE's config to be available at construction.
   */
  public PageTouchUtils() {
    Config cfg = WkbCore.INSTANCE.getConfig();
    scalable(cfg.getPageScalable());
    rotatable(cfg.getPageRotatable());
    movable(cfg.getPageMovable());
  }

  /**
   * Steps are post-applied in order scale, rotate, translate, so zoom and rotation pivot on the
   * current midpoint before the pan is added.
   */
  public Matrix pageMultiTouchMove(float x1, float y1, float x2, float y2) {
    if (!this.multiMoving) {
      lastX1 = x1;
      lastY1 = y1;
      lastX2 = x2;
      lastY2 = y2;
      multiMoving = true;
      currMultiTouchMatrix.reset();
    } else {
      PointF currTransBasePointF = new PointF((x1 + x2) / 2, (y1 + y2) / 2);
      float lastDistance = AxisUtils.distance(lastX1, lastY1, lastX2, lastY2);
      float distance = AxisUtils.distance(x1, y1, x2, y2);
      Matrix matrix = new Matrix();

      if (this.scalable && !this.scaleLock) {
        // Ratio of finger spreads. Going from 100 to 120 px apart gives 1.2, so a scale of 1.5
        // becomes 1.8, which is kept only if it stays inside [0.01, SCALE_MAX].
        float scaleBase = distance / lastDistance;
        float prevScale = this.scale;
        this.scale = this.scale * scaleBase;
        // Out of range, the scale is not clamped to the limit: it stays as before and this step's
        // factor becomes 1.
        if (this.scale < SCALE_MIN || this.scale > SCALE_MAX) {
          this.scale = prevScale;
          scaleBase = 1;
        }
        this.lastScale = this.scale;
        // Bounds are multiplied by the same factor, so the allowed pan range follows the zoom.
        this.translateMin = this.translateMin * scaleBase;
        this.translateMax = this.translateMax * scaleBase;
        matrix.postScale(scaleBase, scaleBase,
            currTransBasePointF.x, currTransBasePointF.y);
      }
      if (this.rotatable) {
        float currTouchRotation = AxisUtils.rotation(x1, y1, x2, y2);
        float rotateBase = 0;
        // A stored rotation of 0 marks the first rotating move of a gesture, so that move rotates
        // by nothing.
        if (lastTouchRotation == 0) {
          rotateBase = 0;
        } else {
          rotateBase = currTouchRotation - lastTouchRotation;
        }
        lastTouchRotation = currTouchRotation;
        matrix.postRotate(rotateBase, currTransBasePointF.x,
            currTransBasePointF.y);
      }

      if (this.movable) {
        float offsetX = 0;
        float offsetY = 0;
        if (this.lastTransBasePointF != null) {
          offsetX = currTransBasePointF.x - this.lastTransBasePointF.x;
          offsetY = currTransBasePointF.y - this.lastTransBasePointF.y;
        }
        // Stored even when the pan below is rejected.
        this.lastTransBasePointF = currTransBasePointF;

        this.translateX += offsetX;
        this.translateY += offsetY;

        // Each axis is checked on its own. At scale 1, translateX 204790 plus an offset of 20
        // exceeds 204800, so X falls back to 204790 and offsetX becomes 0 while Y may still move.
        if (this.translateX >= this.translateMin
            && this.translateX <= this.translateMax) {
          this.lastTranslateX = this.translateX;
        } else {
          this.translateX = this.lastTranslateX;
          offsetX = 0;
        }
        if (this.translateY >= this.translateMin
            && this.translateY <= this.translateMax) {
          this.lastTranslateY = this.translateY;
        } else {
          this.translateY = this.lastTranslateY;
          offsetY = 0;
        }
        matrix.postTranslate(offsetX, offsetY);
      }

      // Updated only after the distances above, which need the previous pair.
      lastX1 = x1;
      lastY1 = y1;
      lastX2 = x2;
      lastY2 = y2;
      this.matrix.postConcat(matrix);
      currMultiTouchMatrix.postConcat(matrix);
      return matrix;
    }
    return null;
  }

  /**
   * Ends the two-finger gesture and returns its combined matrix; that same object is reset when
   * the next gesture starts.
   */
  public Matrix pageMultiTouchUp() {
    if (this.multiMoving) {
      this.multiMoving = false;
      this.lastTransBasePointF = null;
      this.lastTouchRotation = 0;
      return this.currMultiTouchMatrix;
    }
    return null;
  }

  public Matrix pageTouchMove(float x1, float y1) {
    if (!this.singleMoving) {
      lastX1 = x1;
      lastY1 = y1;
      this.singleMoving = true;
      currTouchMatrix.reset();
    } else {
      Matrix matrix = new Matrix();
      if (this.movable) {
        float dX = x1 - lastX1;
        float dY = y1 - lastY1;
        if (onewaymovement) {
          // once the travelled distance exceeds the slop, lock the weaker axis
          currTranslateX = currTranslateX + Math.abs(dX);
          currTranslateY = currTranslateY + Math.abs(dY);
          // Moves of (4,1) and then (8,2) total 12 and 3, so Y is locked and only X moves from
          // then on.
          if (currTranslateX > SLOP || currTranslateY > SLOP) {
            if (!lockX && !lockY) {
              if (currTranslateX > currTranslateY) {
                lockY = true;
              } else {
                lockX = true;
              }
            }
          }
          if (lockX || lockY) {
            if (lockX) {
              dX = 0;
            }
            if (lockY) {
              dY = 0;
            }
          } else {
            // Returns before lastX1/lastY1 are updated, so until an axis locks, each delta is
            // measured from the gesture's first point.
            return null;
          }
        }
        this.translateX += dX;
        this.translateY += dY;
        if (this.translateX >= this.translateMin
            && this.translateX <= this.translateMax) {
          this.lastTranslateX = this.translateX;
        } else {
          this.translateX = this.lastTranslateX;
          dX = 0;
        }
        if (this.translateY >= this.translateMin
            && this.translateY <= this.translateMax) {
          this.lastTranslateY = this.translateY;
        } else {
          this.translateY = this.lastTranslateY;
          dY = 0;
        }
        matrix.postTranslate(dX, dY);
      }

      lastX1 = x1;
      lastY1 = y1;
      this.matrix.postConcat(matrix);
      currTouchMatrix.postConcat(matrix);
      return matrix;
    }
    return null;
  }

  /**
   * Clears the one-way state even when no gesture is active.
   */
  public Matrix pageTouchUp() {
    currTranslateX = 0;
    currTranslateY = 0;
    lockX = false;
    lockY = false;
    if (this.singleMoving) {
      this.singleMoving = false;
      return currTouchMatrix;
    }
    return null;
  }

  public void movable(boolean movable) {
    this.movable = movable;
  }

  public void scalable(boolean scalable) {
    this.scalable = scalable;
  }

  public void rotatable(boolean rotatable) {
    this.rotatable = rotatable;
  }

  public void onewaymovement(boolean onewaymovement) {
    this.onewaymovement = onewaymovement;
  }


  public Matrix getMatrix() {
    return matrix;
  }

  /**
   * Replaces the total matrix object; later steps are appended to the one passed in.
   */
  public void setMatrix(Matrix matrix) {
    this.matrix = matrix;
  }

  public float getScale() {
    return scale;
  }

  /**
   * Bounds are recomputed from the base values, not multiplied as in a zoom step.
   */
  public void setScale(float scale) {
    this.scale = scale;
    this.translateMin = TRANSLATE_MIN_ * scale;
    this.translateMax = TRANSLATE_MAX_ * scale;
  }

  public float getTranslateX() {
    return translateX;
  }

  public void setTranslateX(float translateX) {
    this.translateX = translateX;
  }

  public float getTranslateY() {
    return translateY;
  }

  public void setTranslateY(float translateY) {
    this.translateY = translateY;
  }

  public void restoreTransParams() {
    // lastScale becomes 0; an out-of-range zoom step reverts to the scale held before that step.
    this.lastScale = 0f;
    this.scale = 1f;
    this.lastTouchRotation = 0f;
    this.translateX = 0f;
    this.translateY = 0f;
    // Reset in place, so references already returned by getMatrix or the up calls now read as
    // identity.
    this.matrix.reset();
    this.currMultiTouchMatrix.reset();
    this.currTouchMatrix.reset();
  }

  /**
   * Blocks only the two-finger zoom; rotation, pan and setScale still work.
   */
  public void lockScale() {
    scaleLock = true;
  }

  public void unlockScale() {
    scaleLock = false;
  }


}
