/*
 * Requests a page of comments from the model and passes each response unchanged to the view's
 * showComment, keeping the subscription in mRxManage.
 */
package net.ixrito.wkzjapp.ui.other.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassEvaluateContract;

public class TinyClassEvaluatePresenter extends TinyClassEvaluateContract.Presenter {

    @Override
    public void getCommentList(int resid, int start) {
        mRxManage.add(mModel.getCommentList(resid, start)
                .subscribe(new RxSubscriber<BaseRespose<CommentWithData>>(mContext, false) {
                    // There is no _onError override, so errors get only RxSubscriber's own
                    // handling and the view is not told.
                    @Override
                    protected void _onNext(BaseRespose<CommentWithData> response) {
                        mView.showComment(response);
                    }
                }));
    }
}
