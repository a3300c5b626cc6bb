// Stand-in for Alibaba RTC's participant notice record (org.webrtc.alirtcInterface.AliParticipantInfo).
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
    public String user_id;
}
