// Stand-in for Tencent IM SDK (TIM, 3.x API): refresh listener (com.tencent.imsdk.TIMRefreshListener).
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
