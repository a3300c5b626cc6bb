// Stand-in for the MTOP business layer (com.taobao.tao.remotebusiness.RemoteBusiness). The MTOP
// gateway can't be reached from here: startRequest answers on the main thread through the
// listener's onError with a network error response.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class RemoteBusiness {
    private final MtopRequest mRequest;
    private final String mTtid;
    private IRemoteListener mListener;

    private RemoteBusiness(MtopRequest request, String ttid) {
        mRequest = request;
        mTtid = ttid;
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public RemoteBusiness registeListener(IRemoteListener listener) {
        mListener = listener;
        return this;
    }

    public void startRequest() {
        final IRemoteListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = new MtopResponse("ANDROID_SYS_NETWORK_ERROR",
                        "MTOP gateway not reachable: " + mRequest.getApiName());
                listener.onError(0, response, null);
            }
        });
    }
}
