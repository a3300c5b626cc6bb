package wkb.core2.recorderutil2;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Video encoder settings: picture size, bit rate, frame rate, key-frame interval, codec type and
 * the part of the screen that is recorded.
 */
public class VideoEncodeConfig {
    public int width;
    public int height;
    public int bitrate;
    public int framerate;
    public int iframeInterval = 1;
    public String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    public CropParams cropParams;

    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, CropParams cropParams) {
        // Encoders want even sizes.
        this.width = width - width % 2;
        this.height = height - height % 2;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.cropParams = cropParams;
    }

    public MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        return format;
    }
}
