// Stand-in for MobTools' string lookup (com.mob.tools.utils.Strings): reads a string resource
// of the app through MobSDK's context.
package com.mob.tools.utils;

import android.content.Context;

import com.mob.MobSDK;

public class Strings {
    public static String getString(int resId) {
        Context context = MobSDK.getContext();
        return context == null ? null : context.getString(resId);
    }
}
