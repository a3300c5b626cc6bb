/*
 * Subscribes to the completion request for a homework task and page, forwards each response whole
 * to the view, and registers the subscription with mRxManage.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.ui.classes.contract.ClassCompletionContract;

public class ClassCompletionPresenter extends ClassCompletionContract.Presenter {
    @Override
    public void connectVM(int hwid, int page) {
        // Adding the subscription to mRxManage keeps it tracked with the presenter's other
        // requests; no loading indicator is shown for this call.
        mRxManage.add(mModel.getClassCompletion(hwid,page).subscribe(new RxSubscriber<BaseRespose<List<StuHomeWorkCompletion>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<StuHomeWorkCompletion>> listBaseRespose) {
                mView.showHomeWorkCompletion(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}
