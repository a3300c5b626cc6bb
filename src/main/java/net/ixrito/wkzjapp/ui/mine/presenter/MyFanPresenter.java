/*
 * Loads one page of the fan list from start and passes each raw response to showMyFan, with the
 * subscription added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFan;
import net.ixrito.wkzjapp.ui.mine.contract.MyFanContract;

public class MyFanPresenter extends MyFanContract.Presenter{
    @Override
    public void connectVM(int start) {
        // Errors fall to RxSubscriber's default handling, since only _onNext is overridden.
        mRxManage.add(mModel.getMyFan(start)
                .subscribe(new RxSubscriber<BaseRespose<List<MyFan>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyFan>> baseRespose) {
                        mView.showMyFan(baseRespose);
                    }
                }));
    }
}
