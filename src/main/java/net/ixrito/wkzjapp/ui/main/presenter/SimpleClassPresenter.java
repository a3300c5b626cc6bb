/*
 * Loads simplified class info for the home page and wraps the request in a loading state. The
 * loading text is shown when the subscriber starts, the response is handed to the view, and
 * loading is stopped after that. Failures go to the view's error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.main.contract.SimpleClassContract;

/**
 * 首页——班级简版P
 */

public class SimpleClassPresenter extends SimpleClassContract.Presenter {
    @Override
    public void connectVM() {
        mRxManage.add(mModel.getSimpleClassInfo()
                .subscribe(new RxSubscriber<HomeClassResponse<List<SimpleClassInfo>>>(mContext,false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading text is a fixed literal here, not a string resource.
                        mView.showLoading("加载中");
                    }

                    @Override
                    protected void _onNext(HomeClassResponse<List<SimpleClassInfo>> baseRespose) {
                        // The response is delivered before stopLoading, so the view still shows
                        // the loading state while it renders the data.
                        mView.showSimpleClass(baseRespose);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
