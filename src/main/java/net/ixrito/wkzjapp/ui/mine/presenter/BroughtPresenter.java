/*
 * Forwards a paged, filtered request for the Brought list from the model to the view, calling
 * showBroughtTinyClass with each response that arrives.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;

public class BroughtPresenter extends BroughtContract.Presenter{
    @Override
    public void getBroughtTinyClass(int start,String type,String keyword,String time) {
        // Only _onNext is overridden, so errors are left to RxSubscriber's own handling.
        mModel.getBroughtTinyClass(start,type,keyword,time)
                .subscribe(new RxSubscriber<BaseRespose<List<Brought>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Brought>> baseRespose) {
                        mView.showBroughtTinyClass(baseRespose);
                    }
                });
    }
}
