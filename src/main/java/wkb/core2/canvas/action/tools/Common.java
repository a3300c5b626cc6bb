/*
 * Holds process-wide density and smoothing ratio values, set through static setters and read
 * directly as public fields.
 */
package wkb.core2.canvas.action.tools;

public class Common {

    public static   float density;
    public static   float smoothingRatio;

    public static void setDensity(float density) {
        Common.density = density;
    }

    public static void setSmoothingRatio(float smoothingRatio) {
        Common.smoothingRatio = smoothingRatio;
    }

}
