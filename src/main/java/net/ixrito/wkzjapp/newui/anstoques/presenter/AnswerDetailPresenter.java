/*
 * Drives the answer-detail screen by subscribing to the matching model Observable for each action
 * and forwarding the outcome to the view. Every subscription is added to mRxManage, so they are
 * held together by the base presenter. Only getAnswerDetail overrides onError to show an error
 * tip. The other three actions report only success and leave errors to RxSubscriber's own
 * handling.
 */
package net.ixrito.wkzjapp.newui.anstoques.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.newui.anstoques.contract.AnswerDetailContract;

public class AnswerDetailPresenter extends AnswerDetailContract.Presenter {

    @Override
    public void getAnswerDetail(int answerid) {
        mRxManage.add(mModel.getAnswerDetail(answerid)
                .subscribe(new RxSubscriber<BaseRespose<AnswerDetail>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<AnswerDetail> answerDetailBaseRespose) {
                        // getData() is passed on unchecked, so the view receives whatever the
                        // response holds, null included.
                        mView.showAnswerDetail(answerDetailBaseRespose.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps RxSubscriber's default error handling, and
                        // only then is the message forwarded; e.getMessage() may be null.
                        super.onError(e);
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }

    @Override
    public void praise(int answerid,String optype) {
        mRxManage.add(mModel.praise(answerid,optype)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose s) {
                        // The response body is ignored, so the view must update its own state on
                        // success.
                        mView.praiseSuccess();
                    }
                }));
    }

    @Override
    public void collect(int answerid, String optype) {
        mRxManage.add(mModel.collect(answerid,optype)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose s) {
                        mView.collectSuccess();
                    }
                }));
    }

    @Override
    public void comment(int answerid, String content, String isanonymous) {
        mRxManage.add(mModel.comment(answerid, content, isanonymous)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose s) {
                        // No comment data is returned to the view; only the fact that it
                        // succeeded.
                        mView.commentSuccess();
                    }
                }));
    }
}
