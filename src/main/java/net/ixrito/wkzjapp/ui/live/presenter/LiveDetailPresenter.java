/*
 * Presenter that fetches one resource's LiveDetail through the model and passes the successful
 * response straight to the view. The subscription is registered in mRxManage alongside the others.
 */
package net.ixrito.wkzjapp.ui.live.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailContract;

public class LiveDetailPresenter extends LiveDetailContract.Presenter {


    @Override
    public void getLiveDetail(int resourceid) {
        mRxManage.add(mModel.getLiveDetail(resourceid).subscribe(new RxSubscriber<BaseRespose<LiveDetail>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<LiveDetail> liveDetailBaseRespose) {
                mView.showLiveDetail(liveDetailBaseRespose);
            }
        }));
    }
}
