/*
 * Converts dp to px and measures the straight-line distance between two points.
 */
package net.calritix.common;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    /**
     * A dp value converted to px on the current screen.
     */
    public static float applyDimension(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive value to the nearest px: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Distance between two points.
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
