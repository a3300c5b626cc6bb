/*
 * Fetches a page of account records filtered by trade type, target type, status and time. Each
 * response goes to showAccountInfo, and any error message goes to showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;
import net.ixrito.wkzjapp.ui.mine.contract.MyAccountContract;

public class MyAccountPresenter extends MyAccountContract.Presenter{
    @Override
    public void connectVM(int start,String tradetype,String targettype,String status,String time) {
        mRxManage.add(mModel.getAccountInfo(start,tradetype,targettype,status,time)
                .subscribe(new RxSubscriber<AccountResponse<List<AccountInfo>>>(mContext, false) {
                    @Override
                    protected void _onNext(AccountResponse<List<AccountInfo>> accountResponse) {
                        mView.showAccountInfo(accountResponse);
                    }

                    @Override
                    protected void _onError(String message) {
                        // super runs first, so RxSubscriber's own error handling still happens
                        // before the view shows the message.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
