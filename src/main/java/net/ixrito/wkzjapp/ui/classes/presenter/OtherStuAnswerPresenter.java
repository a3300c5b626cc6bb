/*
 * Fetches other students' answers for one item from a start offset and item id, and passes the
 * model's BaseRespose unchanged to showOtherStuAnswer. The subscriber is built with true, where
 * the tiny-class and file presenters pass false.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.OtherStuAnswer;
import net.ixrito.wkzjapp.ui.classes.contract.OtherStuAnswerContract;

public class OtherStuAnswerPresenter  extends OtherStuAnswerContract.Presenter{

    @Override
    public void connectVM(int start,int itemId) {
        mRxManage.add(mModel.getOtherAnswer(start,itemId)
                .subscribe(new RxSubscriber<BaseRespose<OtherStuAnswer>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<OtherStuAnswer> otherStuAnswerBaseRespose) {
                        mView.showOtherStuAnswer(otherStuAnswerBaseRespose);
                    }
                })
        );
    }

}
