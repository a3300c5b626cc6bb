// Stand-in for Tencent IM SDK (TIM, 3.x API): new message listener (com.tencent.imsdk.TIMMessageListener).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** @return true to stop passing the messages to later listeners */
    boolean onNewMessages(List<TIMMessage> messages);
}
