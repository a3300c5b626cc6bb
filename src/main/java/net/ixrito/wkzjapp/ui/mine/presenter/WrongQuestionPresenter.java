/*
 * Connects the wrong-question screen to its model. getWrongQuestions loads one page filtered by
 * subject, type, code, task and log ids, and hands the whole response to showQuestions.
 * deleteWrongQuestion sends the chosen ids and passes the response to deleteWrongQuestionSuccess.
 * Both subscriptions are added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.WrongQuestion;
import net.ixrito.wkzjapp.ui.mine.contract.WrongQuestionContract;

public class WrongQuestionPresenter extends WrongQuestionContract.Presenter {

    @Override
    public void getWrongQuestions(int start, String subjectdesc, String type, String code, String taskid, String clogid) {

        mRxManage.add(mModel.getWrongQuestions(start, subjectdesc, type, code, taskid, clogid)
                .subscribe(new RxSubscriber<BaseRespose<List<WrongQuestion>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<WrongQuestion>> listBaseRespose) {
                        mView.showQuestions(listBaseRespose);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorTip("");
                    }
                }));
    }

    @Override
    public void deleteWrongQuestion(List<Integer> wrongIdList) {
        mRxManage.add(mModel.deleteWrongQuestion(wrongIdList)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.deleteWrongQuestionSuccess(baseRespose);
                    }
                }));
    }
}
