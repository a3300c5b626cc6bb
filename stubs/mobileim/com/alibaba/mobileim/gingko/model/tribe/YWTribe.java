// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a tribe, i.e. a group chat (com.alibaba.mobileim.gingko.model.tribe.YWTribe).
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
    private final long tribeId;

    public YWTribe(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }
}
