package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The standard JiaoZi player, with back-press handling for the screens that hold it.
 */
public class HVideoPlayer extends JZVideoPlayerStandard {

    public HVideoPlayer(Context context) {
        super(context);
    }

    public HVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Leaves full screen if the player is in it.
     *
     * @return true if the back press was used for that, false if the screen should handle it
     */
    public boolean hbackPreess() {
        // backPress() is static. It acts on the library's current player, not on this instance in
        // particular.
        return JZVideoPlayer.backPress();
    }
}
