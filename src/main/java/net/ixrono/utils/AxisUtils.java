package net.ixrono.utils;

/**
 * Plane geometry for touch handling: distance between two points and the angle of the line
 * through them.
 */
public class AxisUtils {

    /**
     * Distance between two points.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // Example: (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Angle between the x axis and the line through the two points, in degrees, in (-180, 180].
     */
    public static float rotation(float x1, float y1, float x2, float y2) {
        // atan2 takes y first. From (0,0), the point (0,1) gives 90 and (-1,0) gives 180. With
        // screen y pointing down, a positive angle turns clockwise.
        double radians = Math.atan2(y2 - y1, x2 - x1);
        return (float) Math.toDegrees(radians);
    }
}
