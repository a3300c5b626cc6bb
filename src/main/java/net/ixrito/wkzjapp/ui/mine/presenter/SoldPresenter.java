/*
 * Requests one page of sold tiny classes from the given start offset. The response envelope goes
 * unchanged to mView.showSoldTinyClass, with no mapping step and no error override.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SoldTinyClass;
import net.ixrito.wkzjapp.ui.mine.contract.SoldContract;

public class SoldPresenter extends SoldContract.Presenter {

    @Override
    public void getSoldTinyClass(int start) {
        mModel.getSoldTinyClass(start)
                .subscribe(new RxSubscriber<BaseRespose<List<SoldTinyClass>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<SoldTinyClass>> listBaseRespose) {
                        mView.showSoldTinyClass(listBaseRespose);
                    }
                });
    }


}
