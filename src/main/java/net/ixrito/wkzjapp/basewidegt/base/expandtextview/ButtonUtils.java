/*
 * Debounces clicks with one static timestamp shared by every caller; the class-level lock keeps
 * concurrent checks consistent.
 */
package net.ixrito.wkzjapp.basewidegt.base.expandtextview;

public class ButtonUtils {
    private static long              lastClickTime;

    public synchronized static boolean isFastClick(long space) {
        boolean  flag  = false;
        long  curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < space) {
        	flag = true;
        } else {
            // Only accepted clicks move the timestamp, so rapid repeated taps never extend the
            // wait.
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
