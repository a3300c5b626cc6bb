/*
 * Fetches one page of MyFavorite entries for a restype and forwards each response unchanged to
 * showMyFavorite; the subscription goes to mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;

public class MyFavoritePresenter extends MyFavoriteContract.Presenter{
    @Override
    public void connectVM(int page,String restype) {
        // No error override here, so failed requests are handled only inside RxSubscriber.
        mRxManage.add(mModel.getMyFavoriteList(page, restype)
                .subscribe(new RxSubscriber<BaseRespose<List<MyFavorite>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyFavorite>> myFavorites) {
                        mView.showMyFavorite(myFavorites);
                    }
                }));

    }
}
