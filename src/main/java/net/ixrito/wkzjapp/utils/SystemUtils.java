package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * Facts about the device's screen.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * @return true if the screen has an on-screen navigation bar: the real screen is larger than the
     * area given to the app
     */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // getSize leaves out system decorations and getRealSize does not. A difference on either
        // axis counts, so a bar at the side does too.
        return real.y != usable.y || real.x != usable.x;
    }

    /**
     * @return the height in pixels of the navigation bar the system declares, 0 if it declares none
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Zero means the platform has no such dimen, and then 0 is returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
