/*
 * Treats a media item as a picture only when its type code equals one of three fixed strings.
 */
package net.ixrito.wkzjapp.newui.base.utils;

import net.ixrito.wkzjapp.bean.interf.IMedia;

public class BaseUtils {
    public static boolean isPic(IMedia media) {
        return media.getType().equals("01")||media.getType().equals("04")||media.getType().equals("10");
    }
}
