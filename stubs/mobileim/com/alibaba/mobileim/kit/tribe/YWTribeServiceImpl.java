// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the stand-in's tribe service. A tribe's members are those who have
// sent to it in this process.
package com.alibaba.mobileim.kit.tribe;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.kit.conversation.YWConversationServiceImpl;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.ArrayList;
import java.util.List;

public class YWTribeServiceImpl implements IYWTribeService {
    private final YWConversationServiceImpl conversationService;

    public YWTribeServiceImpl(YWConversationServiceImpl conversationService) {
        this.conversationService = conversationService;
    }

    @Override
    public void getMembers(final IWxCallback callback, long tribeId) {
        final List<YWTribeMember> members = new ArrayList<>();
        for (String userId : conversationService.getTribeMembers(tribeId)) {
            members.add(new YWTribeMember(userId));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(members);
            }
        });
    }
}
