/*
 * Opens the picture selector that PictureConfigUtils configures, from either a Fragment or an
 * Activity. Every variant uses PictureConfig.CHOOSE_REQUEST as the request code, so result
 * handlers check that one code and cannot tell which variant launched the selector.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;

public class ChooseMediaUtils {

    public static void startNormalImgSelector(Fragment mFragment){
        PictureConfigUtils.configNormalPicSelector(mFragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    public static void startNormalImgSelector(Activity mFragment){
        PictureConfigUtils.configNormalPicSelector(mFragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Uses the compressing selector configuration, and only from an Activity.
     */
    public static void startLiveImgSelector(Activity mFragment){
        PictureConfigUtils.configComPressPicSelector(mFragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uses the camera configuration of the selector. A Fragment overload follows.
     */
    public static void startCameraImgSelector(Activity mFragment){
        PictureConfigUtils.configPicSelectorCamera(mFragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startCameraImgSelector(Fragment mFragment){
        PictureConfigUtils.configPicSelectorCamera(mFragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
