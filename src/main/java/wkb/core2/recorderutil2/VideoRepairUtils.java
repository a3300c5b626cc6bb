/*
 * Finds, repairs and removes interrupted MP4 recordings, each paired with a muxer info cache named
 * after the video's base name plus ".txt". checkNeedRepairPaths lists the base names in the info
 * directory. repairVideo rebuilds a video from its cache and then deletes the cache.
 * deleteCacheFile discards both files.
 */
package wkb.core2.recorderutil2;

import com.roger.mp4muxerdemo.jcodec.SequenceEncoderMp4;

import java.io.File;
import java.io.IOException;

import wkb.core2.WkbConfig;

public class VideoRepairUtils {

    /**
     * 用于检测是否有等待修复的文件
     */
    public static String[] checkNeedRepairPaths(){
        // Returns the base name of each entry in the info directory, in listFiles order, or null
        // when the directory does not exist.
        File videoMuxerInfoDir = new File(WkbConfig.DEFAULT_SAVE_VIDEOMUX_INFO);
        if (videoMuxerInfoDir.exists()) {
            File[] files = videoMuxerInfoDir.listFiles();
            if (videoMuxerInfoDir.length()>0) {
                String[] tempNames = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    tempNames[i] = getNameByPath(files[i].getPath());
                }
                return tempNames;
            }
        }
        return null;
    }

    public static String getNameByPath(String path){
        // Takes the text after the last "/" up to the first dot, so "/rec/clip.part.mp4" gives
        // "clip"; without a "/", lastIndexOf returns -1 and the name starts at index 0.
        int i = path.lastIndexOf("/");
        return path.substring(i + 1, path.length()).split("\\.")[0];
    }

    public static void repairVideo(String savePath, final RecoverableMp4MuxerInfoCache.OnRecoverInfoListener onRecoverInfoListener){
        final File file = new File(savePath);
        // A missing video is reported through the listener, and no cache is opened.
        if (!file.exists()) {
            if (onRecoverInfoListener != null) {
                onRecoverInfoListener.onError("待修复的视频文件不存在");
            }
            return;
        }
        String name = getNameByPath(savePath);
        // Uses the same base name plus ".txt" that deleteCacheFile removes.
        final RecoverableMp4MuxerInfoCache mp4MuxerInfoCache = new RecoverableMp4MuxerInfoCache(name+".txt", true);
        mp4MuxerInfoCache.recoverMuxerInfo(new RecoverableMp4MuxerInfoCache.OnRecoverInfoListener() {
            @Override
            public void onProgress(int current) {
                if (onRecoverInfoListener != null) {
                    onRecoverInfoListener.onProgress(current);
                }
            }

            @Override
            public void onReady() {
                try {
                    SequenceEncoderMp4 sequenceEncoderMp4 = new SequenceEncoderMp4(file, mp4MuxerInfoCache, true);
                    // The cache is deleted only after finish succeeds, so a failed rebuild keeps
                    // the cache for another attempt.
                    sequenceEncoderMp4.finish();
                    mp4MuxerInfoCache.deleteCacheFile();
                    if (onRecoverInfoListener != null) {
                        onRecoverInfoListener.onReady();
                    }
                } catch (IOException e) {
                    // On IOException the cache is kept and the message is passed to the caller's
                    // onError.
                    e.printStackTrace();
                    if (onRecoverInfoListener != null) {
                        onRecoverInfoListener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (onRecoverInfoListener != null) {
                    onRecoverInfoListener.onError(msg);
                }
            }
        });
    }

    /**
     * 删除缓存文件(包括没修复的、和已修复的)
     */
    public static void deleteCacheFile(String savePath){
        String name = getNameByPath(savePath);
        // Removes the info file, then the video, each only if it exists; the delete results are
        // ignored.
        File recoverableMp4MuxerInfoCacheFile = new File(WkbConfig.DEFAULT_SAVE_VIDEOMUX_INFO, name+".txt");
        if (recoverableMp4MuxerInfoCacheFile.exists()) {
            recoverableMp4MuxerInfoCacheFile.delete();
        }
        File videoFile = new File(savePath);
        if (videoFile.exists()) {
            videoFile.delete();
        }
    }
}
