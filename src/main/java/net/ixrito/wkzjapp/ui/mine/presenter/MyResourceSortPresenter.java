/*
 * Loads the resource sort categories for the view and renames one of them. The loader reports
 * results to showResourceSort and errors to showErrorTip. The edit reports only its success,
 * through showEditResourceSortSuccess. Both subscriptions are registered with mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceSortContract;

public class MyResourceSortPresenter extends MyResourceSortContract.Presenter {

    @Override
    public void getResourceSort() {
        mRxManage.add(mModel.getResourceSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> baseRespose) {
                        mView.showResourceSort(baseRespose);
                    }

                    // The base handler runs before the view is given the message.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                })

        );
    }

    /**
     * Sends the category id with its new text unchanged and hands the returned envelope to the
     * view. No error override is given here, so failures get only the subscriber's default
     * handling.
     */
    @Override
    public void editResourceSort(int tagid, String tagtext) {
        mRxManage.add(mModel.editResourceSort(tagid, tagtext)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.showEditResourceSortSuccess(baseRespose);
                    }
                })
        );
    }

}
