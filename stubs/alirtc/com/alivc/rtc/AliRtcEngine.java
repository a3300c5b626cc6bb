// Stand-in for Alibaba Cloud RTC's engine (com.alivc.rtc.AliRtcEngine). The RTC service can't be
// reached from here: joining a channel and publishing answer through the event listener with an
// error code, on the engine's own thread as the real engine does; the engine is never in a call.
// Settings are only kept.
package com.alivc.rtc;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliRtcEngine {
    /** Error code for "network / service not reachable". */
    public static final int ERR_NOT_REACHABLE = 0x0102020C;

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo, AliRtcAudioTrackMic
    }

    public enum AliRtcNetworkQuality {
        Network_Excellent, Network_Good, Network_Poor, Network_Bad, Network_VeryBad, Network_Disconnected, Network_Unknow
    }

    public enum AliRtcOrientationMode {
        AliRtcOrientationModePortrait, AliRtcOrientationModeLandscapeLeft, AliRtcOrientationModePortraitUpsideDown,
        AliRtcOrientationModeLandscapeRight, AliRtcOrientationModeAuto
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeCrop
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllEnabled, AliRtcRenderMirrorModeAllDisable
    }

    public enum AliRtcVideoProfile {
        AliRTCSDK_Video_Profile_Default, AliRTCSDK_Video_Profile_180_240P_15
    }

    public static class AliVideoCanvas {
        public SurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    private static AliRtcEngine sInstance;
    private static int sH5CompatibleMode;

    private final Context mContext;
    private final ExecutorService mEngineThread = Executors.newSingleThreadExecutor();
    private volatile AliRtcEngineEventListener mEventListener;
    private volatile AliRtcEngineNotify mNotify;
    private boolean mPreviewing;
    private boolean mAutoPublish;
    private boolean mAutoSubscribe;
    private AliRtcVideoProfile mVideoProfile = AliRtcVideoProfile.AliRTCSDK_Video_Profile_Default;
    private AliRtcOrientationMode mOrientationMode = AliRtcOrientationMode.AliRtcOrientationModePortrait;
    private int mPlayoutVolume = 100;
    private boolean mSpeakerphone;

    private AliRtcEngine(Context context) {
        mContext = context;
    }

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliRtcEngine(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void setH5CompatibleMode(int mode) {
        sH5CompatibleMode = mode;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        mEventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        mNotify = notify;
    }

    /**
     * The auth info and user name are ignored, and the listener always gets ERR_NOT_REACHABLE; the
     * real engine signs in to the channel and reports the actual result.
     */
    public int joinChannel(AliRtcAuthInfo authInfo, String userName) {
        mEngineThread.execute(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onJoinChannelResult(ERR_NOT_REACHABLE);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        mEngineThread.execute(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onLeaveChannelResult(0);
                }
            }
        });
        return 0;
    }

    /**
     * Always false here, since no channel is ever joined; the real engine answers true while it is
     * in a channel.
     */
    public boolean isInCall() {
        return false;
    }

    /**
     * Always reports ERR_NOT_REACHABLE with an empty publish id; the real engine sends the local
     * tracks and reports its outcome.
     */
    public int publish() {
        mEngineThread.execute(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onPublishResult(ERR_NOT_REACHABLE, "");
                }
            }
        });
        return 0;
    }

    /**
     * Reports failure with no tracks for any user id; the real engine subscribes to that user's
     * streams.
     */
    public int subscribe(final String userId) {
        mEngineThread.execute(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener listener = mEventListener;
                if (listener != null) {
                    listener.onSubscribeResult(userId, ERR_NOT_REACHABLE,
                            AliRtcVideoTrack.AliRtcVideoTrackNo, AliRtcAudioTrack.AliRtcAudioTrackNo);
                }
            }
        });
        return 0;
    }

    /** Nobody else is in a channel here. */
    public AliRtcRemoteUserInfo getUserInfo(String userId) {
        return null;
    }

    /**
     * This method and the config and view methods below ignore their arguments; the real engine
     * applies them to what it sends, receives and renders.
     */
    public void configLocalAudioPublish(boolean enable) {
    }

    public void configLocalCameraPublish(boolean enable) {
    }

    public void configLocalScreenPublish(boolean enable) {
    }

    public void configLocalSimulcast(boolean enable, AliRtcVideoTrack track) {
    }

    public void configRemoteAudio(String userId, boolean enable) {
    }

    public void configRemoteScreenTrack(String userId, boolean enable) {
    }

    public void configRemoteCameraTrack(String userId, boolean preferMaster, boolean enable) {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String userId, AliRtcVideoTrack track) {
    }

    public int startPreview() {
        mPreviewing = true;
        return 0;
    }

    public int stopPreview() {
        mPreviewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int stopAudioCapture() {
        return 0;
    }

    public int stopAudioPlayer() {
        return 0;
    }

    public int enableSpeakerphone(boolean enable) {
        mSpeakerphone = enable;
        return 0;
    }

    public int setPlayoutVolume(int volume) {
        mPlayoutVolume = volume;
        return 0;
    }

    public void setDeviceOrientationMode(AliRtcOrientationMode mode) {
        mOrientationMode = mode;
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
        mVideoProfile = profile;
    }

    public int setAutoPublishSubscribe(boolean autoPub, boolean autoSub) {
        mAutoPublish = autoPub;
        mAutoSubscribe = autoSub;
        return 0;
    }

    public void destroy() {
        synchronized (AliRtcEngine.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        mEventListener = null;
        mNotify = null;
        mEngineThread.shutdown();
    }
}
