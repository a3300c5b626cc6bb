/*
 * Loads a page of trends from a start offset and passes the whole response to the view. On failure
 * the inherited _onError runs before the view shows the message as an error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.ui.main.contract.TrendsDetailContract;

public class TrendsDetailPresenter extends TrendsDetailContract.Presenter {

    @Override
    public void connectVM(int start) {
        mRxManage.add(mModel.getTrends(start)
                .subscribe(new RxSubscriber<BaseRespose<List<Trends>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Trends>> baseRespose) {
                        mView.showTrends(baseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base handling runs before the view's tip, so the tip appears after
                        // whatever the base subscriber does.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
