package wkb.core.utils;

/**
 * Geometry helpers of the board.
 */
public class MathUtils {

    public static double distance(float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
