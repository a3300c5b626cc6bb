/*
 * Drives the class question-and-answer list. getQuestionList loads entries from a start offset and
 * remembers the server's item count, hasMore compares a later offset with that count, and
 * deleteQuestion tells the view when a deletion succeeds. The count is shared state, so hasMore
 * reflects the most recent list response.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.ui.classes.contract.ClassQuestionAnswerContract;

public class ClassQuestionAnswerPresenter extends ClassQuestionAnswerContract.Presenter {
    /**
     * Total number of entries reported by the last list response; it is zero until one arrives, so
     * hasMore returns false for any start of zero or more before then.
     */
    private int itemCount;

    @Override
    public void getQuestionList(int clsid, int start) {
        mRxManage.add(mModel.getQuestionAnswerList(clsid, start)
                .subscribe(new RxSubscriber<BaseRespose<List<QuestionAnswerBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<QuestionAnswerBean>> listBaseRespose) {
                        itemCount = listBaseRespose.getItemCount();
                        mView.showQuestionList(listBaseRespose.getData());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the loading state with an empty message text.
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onError(String message) {
                        // Runs the base error handling first, then shows the message in the view.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteQuestion(int questionid) {
        mRxManage.add(mModel.deleteQuestionAnswer(questionid)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.deleteQuestionSuccess();
                    }
                }));
    }

    public boolean hasMore(int start) {
        // For example, with 25 entries reported, start 20 gives true and start 25 gives false.
        return itemCount > start;
    }
}
