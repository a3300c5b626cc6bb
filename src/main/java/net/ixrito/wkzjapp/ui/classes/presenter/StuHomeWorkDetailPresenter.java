/*
 * Loads the detail of one homework task by its id and passes the model's HomeWorkDetailResponse
 * straight to showHomeWorkDetail.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.StuHomeWorkDetailContract;

public class StuHomeWorkDetailPresenter  extends StuHomeWorkDetailContract.Presenter{

    @Override
    public void connectVM(int taskId) {
        mRxManage.add(mModel.getHomeWorkDetail(taskId)
                .subscribe(new RxSubscriber<HomeWorkDetailResponse>(mContext) {
                    @Override
                    protected void _onNext(HomeWorkDetailResponse homeWorkDetailResponse) {
                        mView.showHomeWorkDetail(homeWorkDetailResponse);
                    }
                })
        );
    }


}
