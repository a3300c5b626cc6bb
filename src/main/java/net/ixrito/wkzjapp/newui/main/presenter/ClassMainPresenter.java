/*
 * Loads the class list through the model and hands the whole response to the view, showing a
 * loading message while the request runs and an error tip if it fails. The subscription is added
 * to mRxManage, so it is held together with the presenter's other subscriptions.
 */
package net.ixrito.wkzjapp.newui.main.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.contract.ClassMainContract;

public class ClassMainPresenter extends ClassMainContract.Presenter{
    @Override
    public void connectVM() {
        mRxManage.add(mModel.getSimpleClassInfo().subscribe(new RxSubscriber<HomeClassResponse<List<SimpleClassInfo>>>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中");
            }

            @Override
            protected void _onNext(HomeClassResponse<List<SimpleClassInfo>> baseRespose) {
                mView.showSimpleClass(baseRespose);
                mView.stopLoading();
            }
            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
