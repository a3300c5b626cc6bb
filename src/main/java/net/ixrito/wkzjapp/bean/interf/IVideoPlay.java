/*
 * Parcelable video for multi-bitrate playback: cover, default play URL, start time, video id,
 * title and a list of Clarity options.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.Clarity;

/**
 * 多码率播放
 */

public interface IVideoPlay extends Parcelable {
    String getCoverUrl();

    String getPlayUrl();

    List<Clarity> getClarities();

    String getStarttime();

    String getVideoid();

    String getTitle();
}
