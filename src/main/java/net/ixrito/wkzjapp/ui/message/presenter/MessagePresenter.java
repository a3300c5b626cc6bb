/*
 * Carries out the message contract. Each call subscribes to the matching Model observable and
 * hands the subscription to mRxManage. It then passes the response object unchanged to the
 * matching View method, so the View decides how to read its status and list.
 */
package net.ixrito.wkzjapp.ui.message.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.ui.message.contract.MessageContract;

public class MessagePresenter extends MessageContract.Presenter{

    @Override
    public void connectVM(final int page) {
        mRxManage.add(mModel.getMessages(page).subscribe(new RxSubscriber<BaseRespose<List<Message>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Message>> messages) {
                mView.showMessages(messages);
            }
        }));
    }

    @Override
    public void deleteMsg(List<Integer> ids) {
        // The ids list goes to the Model as given; nothing here checks it for being empty or for
        // repeats.
        mRxManage.add(mModel.deleteMsg(ids).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteMsg(baseRespose);
            }
        }));
    }
}
