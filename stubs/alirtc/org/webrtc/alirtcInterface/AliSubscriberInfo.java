// Stand-in for Alibaba RTC's participant notice record (org.webrtc.alirtcInterface.AliSubscriberInfo).
package org.webrtc.alirtcInterface;

public class AliSubscriberInfo {
    public String user_id;
}
