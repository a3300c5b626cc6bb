/*
 * apply receives a Bitmap and leaves it unchanged; the constructor ignores its Context.
 */
package wkb.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageFilterUtils {

    private static boolean enabled = false;

    public ImageFilterUtils(Context context)
    {
    }

    public void apply(Bitmap data)
    {
    }
}
