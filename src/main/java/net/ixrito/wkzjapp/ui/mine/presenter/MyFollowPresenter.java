/*
 * Requests one page of the user's follow list from the given start offset and passes the whole
 * response envelope, list and status together, to mView.showMyFollow, registering the subscription
 * with mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.ui.mine.contract.MyFollowContract;

public class MyFollowPresenter extends MyFollowContract.Presenter{
    @Override
    public void connectVM(int start) {
        mRxManage.add(mModel.getMyFollow(start)
                .subscribe(new RxSubscriber<BaseRespose<List<MyFollow>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyFollow>> listBaseRespose) {
                        mView.showMyFollow(listBaseRespose);
                    }
                })
        );
    }
}
