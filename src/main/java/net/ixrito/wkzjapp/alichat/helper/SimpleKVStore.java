package net.ixrito.wkzjapp.alichat.helper;

import net.ixrito.wkzjapp.app.AppApplication;

/**
 * 通知设置的本地存储：1 开启，0 关闭，默认开启
 */
public class SimpleKVStore {

    private static final String NEED_SOUND = "yw_need_sound";
    private static final String NEED_VIBRATION = "yw_need_vibration";

    public static int getNeedSound() {
        return AppApplication.get(NEED_SOUND, 1);
    }

    public static int getNeedVibration() {
        return AppApplication.get(NEED_VIBRATION, 1);
    }
}
