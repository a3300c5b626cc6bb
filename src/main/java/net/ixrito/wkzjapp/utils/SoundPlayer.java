/*
 * Preloads one raw sound into a SoundPool under key 1 and plays it on the music stream. playSound
 * looks the key up in spMap, which holds only key 1. Its volume ratio divides the maximum stream
 * volume by itself, so playback is at full volume.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import net.ixrito.wkzjapp.R;

public class SoundPlayer {
    /**
     * The pool allows up to 4 streams playing at once.
     */
    SoundPool sp;
    HashMap<Integer, Integer> spMap;
    /**
     * Stream id returned by the latest play call; SoundPool returns 0 when play fails.
     */
    int currStreamId;
    Context mContext;

    public SoundPlayer(Context context) {
        // Kept so that playSound can fetch the AudioManager later.
        mContext = context;
        // 初始化SoundPool
        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // 初始化HashMap，用于存放音频流的ID
        spMap = new HashMap<Integer, Integer>();
        // 将声音数据加入到HashMap中
        spMap.put(1, sp.load(context, R.raw.refresh, 1));
    }

    // 定义播放声音的函数，参数1代表声音ID，参数2代表循环次数
    public void playSound(int sound, int number) {
        // 获取AudioManager引用
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // 以最大音量作为播放音量
        float currVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获得最大音量
        float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 计算播放音量比例
        float volume = currVolume / maxVolume;
        // 第一个参数为播放的声音数据ID
        // 第二个参数为左声道音量
        // 第三个参数为右声道音量
        // 第四个参数为播放源的优先级
        // 第五个参数为是否循环，0代表不循环，-1代表循环，其他值为循环的次数。
        // 第六个参数为播放速率,0.5最低，2.0最快，1正常
        currStreamId = sp.play(spMap.get(sound), volume, volume, 1, number,
                1.0f);
    }
}
