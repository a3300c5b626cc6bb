/*
 * Requests live-session data for a start offset, keyword, grade, live type and subject, and
 * forwards the full response to the view. Failures are caught through the ApiException overload of
 * onError, and only the exception's message is passed on to the view.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeLive;
import net.ixrito.wkzjapp.ui.main.contract.HomeLiveContract;

/**
 * 首页-直播
 */

public class HomeLivePresenter extends HomeLiveContract.Presenter {
    @Override
    public void getHomeLive(int start, String keyword, String gradedesc, String livetype, String subjectdesc) {
        mRxManage.add(mModel.getHomeLive(start,keyword,gradedesc,livetype,subjectdesc)
                .subscribe(new RxSubscriber<BaseRespose<HomeLive>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<HomeLive> listBaseRespose) {
                        mView.showHomeLive(listBaseRespose);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // This override replaces the base onError entirely, so the view's error
                        // tip is the only handling shown here.
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }
}
