// Stand-in for com.xiao.nicevideoplayer.NiceLiveVideoPlayer (a variant in the app's copy of xiaoyanger's
// NiceVideoPlayer, not served by the registry): the player used for live streams; it plays what
// MediaPlayer can open (HLS, HTTP) the same way NiceVideoPlayer does.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;

public class NiceLiveVideoPlayer extends NiceVideoPlayer {

    public NiceLiveVideoPlayer(Context context) {
        super(context);
    }

    public NiceLiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
