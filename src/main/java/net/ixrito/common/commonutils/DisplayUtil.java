package net.ixrito.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Size conversion and screen information.
 */
public class DisplayUtil {

    private static final double RATIO_TOLERANCE = 0.05;

    private static DisplayMetrics metrics() {
        // Uses the system metrics, so these conversions need no Context.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp to px.
     */
    public static int dip2px(float dipValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example,
        // 10dp at density 2.625 gives 26.25 + 0.5, which becomes 26. Negative values round toward
        // zero instead.
        return (int) (dipValue * metrics().density + 0.5f);
    }

    /**
     * px to dp.
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    /**
     * px to sp.
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / metrics().scaledDensity + 0.5f);
    }

    /**
     * Converts a dp value to px on the current screen.
     */
    public static float applyDimension(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Status bar height; 0 when it can't be read.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, hence the check.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Whether the aspect ratio is 4:3 (landscape or portrait).
     */
    public static boolean is4_3(double ratio) {
        // The tolerance is absolute. For example, 1.35 counts as 4:3 because |1.35 − 1.333| ≈
        // 0.017 < 0.05.
        return Math.abs(ratio - 4d / 3d) < RATIO_TOLERANCE || Math.abs(ratio - 3d / 4d) < RATIO_TOLERANCE;
    }

    /**
     * Whether the aspect ratio is 16:9 (landscape or portrait).
     */
    public static boolean is16_9(double ratio) {
        return Math.abs(ratio - 16d / 9d) < RATIO_TOLERANCE || Math.abs(ratio - 9d / 16d) < RATIO_TOLERANCE;
    }

    /**
     * Whether the ratio of the screen's long side to its short side is at least 16:9.
     */
    public static boolean is9Compare16(Activity activity) {
        Point size = realSize(activity);
        int longSide = Math.max(size.x, size.y);
        int shortSide = Math.min(size.x, size.y);
        // Integer cross-multiplication avoids division. For example, 2340x1080 gives 2340*9 =
        // 21060, which is at least 1080*16 = 17280, so it returns true. shortSide > 0 rules out an
        // empty size.
        return shortSide > 0 && longSide * 9 >= shortSide * 16;
    }

    /**
     * Distance between two points.
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The largest zoom factor of a picture.
     */
    public static float getMaxScale() {
        return 10f;
    }

    /**
     * There is a navigation bar when the screen's real height is greater than the usable area's
     * height.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Point real = realSize(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The real size includes system bars, while DisplayMetrics covers only the usable area.
        // Checking both sides also covers a bar at the side in landscape.
        return real.y > dm.heightPixels || real.x > dm.widthPixels;
    }

    private static Point realSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRealSize exists from API 17. Before that getSize gives the usable size, so
        // checkDeviceHasNavigationBar returns false there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point;
    }
}
