/*
 * Lists the user's tiny classes and deletes selected ones. The two actions report to separate view
 * callbacks, and both subscriptions are registered with mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;

public class MyTinyClassPresenter extends MyTinyClassContract.Presenter {

    /**
     * Fetches one page from the start offset, filtered by resource kind and keyword, and passes
     * the envelope unchanged to showMyTinyClass.
     */
    @Override
    public void connectVM(int start, String reskind, String keyWord) {
        mRxManage.add(mModel.getMyTinyClassList(start, reskind, keyWord)
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> listBaseRespose) {
                        mView.showMyTinyClass(listBaseRespose);
                    }
                })
        );
    }

    /**
     * Sends the list of ids for deletion and passes the DeleteTinyClassResponse to
     * deleteTinyClassSuccess. It uses the one-argument RxSubscriber, unlike the list request.
     */
    @Override
    public void deleteTinyClass(List<Integer> resid) {
        mRxManage.add(mModel.deleteTinyClass(resid)
                .subscribe(new RxSubscriber<DeleteTinyClassResponse>(mContext) {
                    @Override
                    protected void _onNext(DeleteTinyClassResponse deleteTinyClassResponse) {
                        mView.deleteTinyClassSuccess(deleteTinyClassResponse);
                    }
                }));
    }

}
