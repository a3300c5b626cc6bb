/*
 * Requests one page of the user's resources, filtered by resource kind and keyword, and passes the
 * response envelope unchanged to mView.showMyResource.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;

public class MyResourcePresenter extends MyResourceContract.Presenter {

    @Override
    public void connectVM(int start, String reskind, String keyword) {
        mRxManage.add(mModel.getMyResource(start, reskind, keyword)
                .subscribe(new RxSubscriber<BaseRespose<List<Resource>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Resource>> baseRespose) {
                        mView.showMyResource(baseRespose);
                    }

                    // Error messages go to the base handler first and then to mView.showErrorTip,
                    // so the view is told of failures as well as results.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                })

        );
    }

}
