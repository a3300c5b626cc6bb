/*
 * Loads the home index data with no parameters and hands the whole response to the view. On
 * failure the inherited _onError runs first, then the view shows the message as an error tip. The
 * subscription is added to mRxManage like the other requests.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.ui.main.contract.HomeIndexContract;

/**
 * 首页
 */

public class HomeIndexPresenter extends HomeIndexContract.Presenter {
    @Override
    public void connectVM() {
        mRxManage.add(mModel.getHomeIndex()
                .subscribe(new RxSubscriber<BaseRespose<HomeIndex>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<HomeIndex> baseRespose) {
                        mView.showHomeIndex(baseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Calling super first keeps the base subscriber's error handling ahead of
                        // the view's tip.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
