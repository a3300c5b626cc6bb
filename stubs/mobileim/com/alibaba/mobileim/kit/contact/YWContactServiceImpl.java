// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the stand-in's contact service. Profiles live on Yunwang's server, which can't be
// reached from here: fetchUserProfile answers with an error.
package com.alibaba.mobileim.kit.contact;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;

import java.util.List;

public class YWContactServiceImpl implements IYWContactService {
    public static final int ERR_NOT_REACHABLE = -1;

    private IYWContactHeadClickListener headClickListener;
    private IYWCrossContactProfileCallback profileCallback;

    @Override
    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        headClickListener = listener;
    }

    @Override
    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        profileCallback = callback;
    }

    public IYWContactHeadClickListener getContactHeadClickListener() {
        return headClickListener;
    }

    @Override
    public void fetchUserProfile(List<String> userIds, String appKey, final IWxCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERR_NOT_REACHABLE, "IM service not reachable");
            }
        });
    }

    /**
     * Both notify methods do nothing in this stub, whereas the SDK uses these calls to refresh the
     * contact's cached profile and the views that show it.
     */
    @Override
    public void notifyContactProfileUpdate(String userId, String appKey) {
    }

    @Override
    public void notifyContactProfileUpdate() {
    }
}
