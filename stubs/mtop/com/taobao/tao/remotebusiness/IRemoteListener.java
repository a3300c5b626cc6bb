// Stand-in for the MTOP business-layer listener (com.taobao.tao.remotebusiness.IRemoteListener).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}
