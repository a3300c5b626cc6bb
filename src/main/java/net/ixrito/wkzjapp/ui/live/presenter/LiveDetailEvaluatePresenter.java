/*
 * Presenter that asks the model for comments on one resource from a given start value and hands
 * the successful response to the view. The subscription goes into mRxManage so it is held with the
 * presenter's other requests.
 */
package net.ixrito.wkzjapp.ui.live.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailEvaluateContract;

public class LiveDetailEvaluatePresenter extends LiveDetailEvaluateContract.Presenter {


    @Override
    public void getCommentList(int resourceid, int start) {
        mRxManage.add(mModel.getCommentList(resourceid, start).subscribe(new RxSubscriber<BaseRespose<CommentWithData>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<CommentWithData> commentWithDataBaseRespose) {
                mView.showComment(commentWithDataBaseRespose);
            }
        }));
    }
}
