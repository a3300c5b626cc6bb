/*
 * Fetches one homework task's details by id and passes the response straight to the view.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;

public class HomeWorkDetailPresenter extends HomeWorkDetailContract.Presenter {
    @Override
    public void connectVM(int taskId) {
        //作业详情
        mRxManage.add(mModel.getHomeWorkDetail(taskId)
                .subscribe(new RxSubscriber<HomeWorkDetailResponse>(mContext) {
                    @Override
                    protected void _onNext(HomeWorkDetailResponse homeWorkDetailResponse) {
                        mView.showHomeWorkDetail(homeWorkDetailResponse);
                    }
                }));
    }
}
