/*
 * Requests one page of the user's learning path from the given start offset and passes the
 * response envelope unchanged to mView.showLearningPath.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LearningPathItem;
import net.ixrito.wkzjapp.ui.mine.contract.MyLearningPathContract;

public class MyLearningPathPresenter extends MyLearningPathContract.Presenter {

    @Override
    public void connectVM(int start) {
        mRxManage.add(mModel.getLearningPath(start)
                .subscribe(new RxSubscriber<BaseRespose<List<LearningPathItem>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<LearningPathItem>> baseRespose) {
                        mView.showLearningPath(baseRespose);
                    }

                    // On failure the inherited error handling runs first, and the same message is
                    // then passed to the view's showErrorTip.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                })

        );
    }
}
