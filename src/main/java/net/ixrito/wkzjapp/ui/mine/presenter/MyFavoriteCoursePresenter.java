/*
 * Requests a page of favourited courses of one type, shows each response with showMyFavorite and
 * routes ApiException failures to showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteCourseContract;

public class MyFavoriteCoursePresenter extends MyFavoriteCourseContract.Presenter{
    @Override
    public void connectVM(int start,String type) {
        mRxManage.add(mModel.getMyFavoriteList(start,type)
                .subscribe(new RxSubscriber<BaseRespose<List<Course>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Course>> listBaseRespose) {
                        mView.showMyFavorite(listBaseRespose);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }
}
