/*
 * Loads a page of favourited Live items for a restype and hands each response to showMyFavorite,
 * registering the subscription with mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteLiveContract;

public class MyFavoriteLivePresenter extends MyFavoriteLiveContract.Presenter{
    @Override
    public void connectVM(int page,String restype) {
        // Same model call name as the other favourite presenters, but this contract's model yields
        // Live items.
        mRxManage.add(mModel.getMyFavoriteList(page, restype)
                .subscribe(new RxSubscriber<BaseRespose<List<Live>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Live>> listBaseRespose) {
                        mView.showMyFavorite(listBaseRespose);
                    }
                }));
    }
}
