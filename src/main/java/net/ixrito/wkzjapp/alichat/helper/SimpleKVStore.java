package net.ixrito.wkzjapp.alichat.helper;

import net.ixrito.wkzjapp.app.AppApplication;

/**
 * Local storage of notification settings: 1 on, 0 off, on by default.
 */
public class SimpleKVStore {

    private static final String NEED_SOUND = "yw_need_sound";
    private static final String NEED_VIBRATION = "yw_need_vibration";

    public static int getNeedSound() {
        // 1 is returned when nothing has been saved under the key.
        return AppApplication.get(NEED_SOUND, 1);
    }

    public static int getNeedVibration() {
        return AppApplication.get(NEED_VIBRATION, 1);
    }
}
