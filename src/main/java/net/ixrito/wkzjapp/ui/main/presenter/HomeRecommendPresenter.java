/*
 * Fetches home-page recommendations for a start offset, grade and subject, and passes the response
 * wrapper to the view. Errors come in through onError with an ApiException, whose message becomes
 * the view's error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeRecommend;
import net.ixrito.wkzjapp.ui.main.contract.HomeRecommendContract;

/**
 * 首页推荐
 */

public class HomeRecommendPresenter extends HomeRecommendContract.Presenter {
    @Override
    public void getHomeRecommend(int start,String gradedesc,String subjectdesc) {
        // This subscription is added to mRxManage, like the other requests in these
        // presenters.
        mRxManage.add(mModel.getHomeRecommend(start,gradedesc,subjectdesc)
                .subscribe(new RxSubscriber<BaseRespose<HomeRecommend>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<HomeRecommend> homeRecommendBaseRespose) {
                        // The view gets the full wrapper rather than just getData().
                        mView.showHomeRecommend(homeRecommendBaseRespose);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only the message text of the ApiException reaches the view; the base
                        // onError is not invoked from this override.
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }


}
