/*
 * Fetches viewing records for one resource and passes the response to the view. connectVM asks
 * mModel for records starting at start for resid and adds the subscription to mRxManage. Success
 * goes to showTinyClassLookingRecord and failure goes to showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.ui.mine.contract.TinyLookingRecordContract;

public class TinyLookingRecordPresenter extends TinyLookingRecordContract.Presenter {

    @Override
    public void connectVM(int start, String resid) {
        mRxManage.add(mModel.getTinyClassLookingRecord(start, resid)
                .subscribe(new RxSubscriber<BaseRespose<List<TinyClassLookingRecord>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassLookingRecord>> baseRespose) {
                        mView.showTinyClassLookingRecord(baseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base error handling runs before the view shows the message.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
