/*
 * Pushes microphone audio to an RTMP URL. start() opens the stream through RtmpStreamingSender,
 * starts RESAudioClient recording with a collector that forwards each FLV chunk to the sender, and
 * runs the sender on a thread pool. stop() stops audio first so no more chunks reach a sender that
 * is shutting down, then stops the sender and shuts down the pool.
 */
package net.ixrito.micpush;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixrito.live2.common.LiveException;
import net.ixrito.live2.common.VideoStreamParams;
import net.ixrito.live2.core.RESAudioClient;
import net.ixrito.live2.core.RESCoreParameters;
import net.ixrito.live2.rtmp.RESFlvData;
import net.ixrito.live2.rtmp.RESFlvDataCollecter;
import net.ixrito.live2.task.RtmpStreamingSender;

public class MicPush {
    private RtmpStreamingSender streamingSender = null;
    private RESCoreParameters coreParameters = null;
    private RESAudioClient audioClient = null;
    private ExecutorService executorService = null;
    private boolean pushing;

    static {
        System.loadLibrary("screenrecorderrtmp");
    }


    public void start(VideoStreamParams videoStreamParams, Handler handler) throws LiveException {
        streamingSender = new RtmpStreamingSender(videoStreamParams);
        //添加Handler，状态回调
        streamingSender.setHandler(handler);
        //开始推流
        streamingSender.sendStart(videoStreamParams.pushUrl);

        RESFlvDataCollecter collecter = new RESFlvDataCollecter() {
            @Override
            public void collect(RESFlvData flvData, int type) {
                streamingSender.sendFood(flvData, type);
            }
        };
        coreParameters = new RESCoreParameters();
        audioClient = new RESAudioClient(coreParameters);
        if (audioClient.prepare()) {
            //开始录音
            audioClient.start(collecter);
        } else {
            // Thrown after sendStart() and before the pool exists, so the sender is never run and
            // pushing stays false.
            throw new LiveException("开启录音失败");
        }
        executorService = Executors.newCachedThreadPool();
        executorService.execute(streamingSender);

        pushing = true;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void stop() {
        try {
            if (audioClient != null) {
                audioClient.stop();
                audioClient = null;
            }
            if (streamingSender != null) {
                streamingSender.sendStop();
                streamingSender.quit();
                streamingSender = null;
            }

            if (executorService != null) {
                executorService.shutdown();
                executorService = null;
            }

            // Set to false only when every step above finished without throwing.
            pushing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException before start() or after stop(), because audioClient is null
     * then.
     */
    public int getSessionId() {
        return audioClient.getSessionId();
    }
}
