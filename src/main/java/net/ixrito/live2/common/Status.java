/*
 * Integer codes from 1001 to 1017 for RTMP connecting, streaming, rate changes, errors, stopping
 * and pull retries. Each value is distinct, so one code names one state.
 */
package net.ixrito.live2.common;

public class Status {
    public final static int RTMP_CONNECTING = 1001;
    public final static int RTMP_CONNECTED = 1002;
    public final static int RTMP_VIDEO_STREAMING = 1003;
    public final static int RTMP_AUDIO_STREAMING = 1004;
    public final static int RTMP_STOPPED = 1005;
    public final static int RTMP_DISCONNECTED = 1006;
    public final static int RTMP_VIDEO_FPS_CHANGED = 1007;
    public final static int RTMP_VIDEO_BITRATE_CHANGED = 1008;
    public final static int RTMP_AUDIO_BITRATE_CHANGED = 1009;
    /**
     * Codes 1010 to 1013 each stand for one kind of exception raised while streaming.
     */
    public final static int RTMP_SOCKET_EXCEPTION = 1010;
    public final static int RTMP_IO_EXCEPTION = 1011;
    public final static int RTMP_ILLEGAL_ARGUMENT_EXCEPTION = 1012;
    public final static int RTMP_ILLEGAL_STATE_EXCEPTION = 1013;
    public final static int RTMP_AUDIO_CONNECTED = 1014;
    public final static int RTMP_STARTED = 1015;
    public final static int RTMP_PULL_STOPED = 1016;
    public final static int RTMP_PULL_RETRY = 1017;
}
