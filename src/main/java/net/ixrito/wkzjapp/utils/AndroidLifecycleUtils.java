/*
 * The Fragment and Context overloads narrow down to the Activity overload, which makes the actual
 * decision.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Checks whether the hosting activity is still alive before loading images.
 */
public class AndroidLifecycleUtils {

  /**
   * @see FragmentActivity#isDestroyed()
   */
  public static boolean canLoadImage(Fragment fragment) {
    // A null fragment is treated as allowing the load rather than blocking it.
    if (fragment == null) {
      return true;
    }

    FragmentActivity activity = fragment.getActivity();
    return canLoadImage(activity);
  }

  /**
   * @see FragmentActivity#isDestroyed()
   */
  public static boolean canLoadImage(Context context) {
    if (context == null) {
      return true;
    }
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      return canLoadImage(activity);
    }
    // Contexts that are not activities, such as an application context, always allow loading.
    return true;
  }

  /**
   * @see FragmentActivity#isDestroyed()
   */
  public static boolean canLoadImage(Activity activity) {
    if (activity == null) {
      return true;
    }
    // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Below that level only
    // isFinishing is checked.
    boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
        && activity.isDestroyed();
    return !result && !activity.isFinishing();
  }
}
