// Stand-in for Alibaba RTC's participant notice record (org.webrtc.alirtcInterface.AliStatusInfo).
package org.webrtc.alirtcInterface;

public class AliStatusInfo {
    public String user_id;
}
