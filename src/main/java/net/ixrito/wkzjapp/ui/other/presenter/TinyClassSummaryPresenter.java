/*
 * Each of the three calls subscribes to the matching model request, registers the subscription
 * with mRxManage and passes the raw response to a view method with the same purpose. Only
 * getTinyClassInfo also reports errors to the view; the other two leave errors to RxSubscriber.
 */
package net.ixrito.wkzjapp.ui.other.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassSummaryContract;

public class TinyClassSummaryPresenter extends TinyClassSummaryContract.Presenter {

    @Override
    public void followOrUnFollow(int userid, String optype) {
        mRxManage.add(mModel.followOrUnFollow(userid, optype)
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose response) {
                        mView.followOrUnFollow(response);
                    }
                }));
    }

    @Override
    public void getTinyClassInfo(int resid) {
        mRxManage.add(mModel.getTinyClassInfo(resid)
                .subscribe(new RxSubscriber<BaseRespose<JPushTinyCls>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<JPushTinyCls> response) {
                        mView.showTinyClassInfo(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base error handling runs before the view gets the message.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getSomeOneTinyClassList(int userid, int page) {
        // page is forwarded as a page number and the model converts it to an offset, so callers
        // must count pages from 1.
        mRxManage.add(mModel.getSomeOneTinyClassList(userid, page)
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> response) {
                        mView.showSomeOneTinyClassList(response);
                    }
                }));
    }
}
