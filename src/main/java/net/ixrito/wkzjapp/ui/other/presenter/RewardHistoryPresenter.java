/*
 * Subscribes to the model's reward-history request and hands the subscription to mRxManage. A
 * response goes to the view whole, and an error message goes to the view's error tip.
 */
package net.ixrito.wkzjapp.ui.other.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RewardPerson;
import net.ixrito.wkzjapp.ui.other.contract.RewardHistoryContract;

public class RewardHistoryPresenter extends RewardHistoryContract.Presenter {

    @Override
    public void connectVM(int resid) {
        mRxManage.add(mModel.getRewardHistory(resid)
                .subscribe(new RxSubscriber<BaseRespose<List<RewardPerson>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<RewardPerson>> response) {
                        mView.showRewardHistory(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base handling runs first, and then the view shows the same message.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
