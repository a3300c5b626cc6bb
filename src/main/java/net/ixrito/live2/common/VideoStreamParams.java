/*
 * Mutable holder for screen-stream settings: 960x720 by default, bitrate 2 * 1024 * 1024 =
 * 2,097,152, with pushUrl, projection and context starting null.
 */
package net.ixrito.live2.common;

import android.content.Context;
import android.media.projection.MediaProjection;

/**
 * 视频推流所需参数
 */

public class VideoStreamParams {
    public int width = 960;                  //屏幕宽度
    public int height = 720;              //屏幕高度
    public int bitrate = 2 * 1024 * 1024;  //编码码率
    public String pushUrl; //推流地址
    public boolean staticFrameRate = true;  //是否静态帧率
    public MediaProjection mediaProjection;
    public Context  context;

}
