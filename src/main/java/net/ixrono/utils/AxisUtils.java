package net.ixrono.utils;

/**
 * Plane geometry for touch handling: distance between two points and the angle of the line
 * through them.
 */
public class AxisUtils {

    /**
     * 两点间距离
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 两点连线与x轴的夹角,单位度,范围(-180, 180]
     */
    public static float rotation(float x1, float y1, float x2, float y2) {
        double radians = Math.atan2(y2 - y1, x2 - x1);
        return (float) Math.toDegrees(radians);
    }
}
