// Stand-in for Alibaba RTC's remote-side notices (com.alivc.rtc.AliRtcEngineNotify).
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

/**
 * The stub engine never calls any of these because it has no remote users; the real engine calls
 * them as others join, leave and publish.
 */
public abstract class AliRtcEngineNotify {
    public void onRemoteUserOnLineNotify(String userId) {
    }

    public void onRemoteUserOffLineNotify(String userId) {
    }

    public void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onSubscribeChangedNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                         AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscribers, int count) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] statuses, int count) {
    }

    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participants, int count) {
    }

    public void onFirstPacketReceived(String callId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketSent(String callId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstFramereceived(String callId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onBye(int code) {
    }

    public void onRemoteUserUnPublish(AliRtcEngine engine, String userId) {
    }
}
