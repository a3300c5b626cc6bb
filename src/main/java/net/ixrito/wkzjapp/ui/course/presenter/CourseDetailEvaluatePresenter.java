/*
 * Fetches a course's comments from the model, starting from the given start value, and hands the
 * whole response to the view's showComment. Each call adds its subscription to mRxManage, and only
 * _onNext is overridden, so errors go to RxSubscriber's own handling.
 */
package net.ixrito.wkzjapp.ui.course.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;

public class CourseDetailEvaluatePresenter extends CourseDetailEvaluateContract.Presenter {
    @Override
    public void getCommentList(int courseid, int start) {
        mRxManage.add(mModel.getCommentList(courseid, start)
                .subscribe(new RxSubscriber<BaseRespose<CommentWithData>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<CommentWithData> response) {
                        mView.showComment(response);
                    }
                }));
    }
}
