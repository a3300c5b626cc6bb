/*
 * Requests one page of the tiny classes of the given user and hands the response envelope to
 * mView.showSomeOneTinyClassList. The page argument is passed to the model unchanged.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceTinyClassContract;

public class MySpaceTinyClassPresenter extends MySpaceTinyClassContract.Presenter {

    @Override
    public void connectVM(int userid, int page) {
        mRxManage.add(mModel.getSomeOneTinyClassList(userid, page)
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> myTinyClasses) {
                        mView.showSomeOneTinyClassList(myTinyClasses);
                    }

                    // Failures run the inherited handling first, then give the message to
                    // showErrorTip.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
