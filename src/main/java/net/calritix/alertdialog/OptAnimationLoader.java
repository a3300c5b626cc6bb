package net.calritix.alertdialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads a dialog animation from an anim resource; a missing resource gives null instead of an
 * exception.
 */
public class OptAnimationLoader {

    /**
     * Callers must allow for null when the id is not found. Other exceptions still propagate.
     */
    public static Animation loadAnimation(Context context, int id) {
        try {
            return AnimationUtils.loadAnimation(context, id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
