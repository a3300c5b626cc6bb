/*
 * Requests a page of help entries for one helptype and hands the raw response to showHelpList; the
 * subscription is added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.ui.mine.contract.HelpContract;

public class HelpPresenter extends HelpContract.Presenter{
    @Override
    public void connectVM(int start,String helptype) {
        // start and helptype go to the model unchanged, with no check on either value here.
        mRxManage.add(mModel.getHelpList(start,helptype)
                .subscribe(new RxSubscriber<BaseRespose<List<HelpInfo>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<HelpInfo>> listBaseRespose) {
                        mView.showHelpList(listBaseRespose);
                    }
                }));
    }
}
