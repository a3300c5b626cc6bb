/*
 * Stand-in for lipangit's JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib) JCBuriedPoint: told of each user action and playback event of the player, with
 * the player's url, screen and extra objects.
 */
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPoint {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_SEEK_POSITION = 5;
    int ON_AUTO_COMPLETE = 6;
    /** Sent by the stand-in when the media is prepared and starts playing. */
    int ON_PREPARED = 13;
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;

    void onEvent(int type, String url, int screen, Object... objects);
}
