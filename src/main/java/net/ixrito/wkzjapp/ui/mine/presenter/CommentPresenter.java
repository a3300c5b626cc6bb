/*
 * Loads pages of two comment lists, the MyComment list and the student comment list, and passes
 * each response unchanged to the matching view method. Each subscription is added to mRxManage,
 * next to the presenter's other requests.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;

public class CommentPresenter extends CommentContract.Presenter{
     @Override
     public void showMyComment(int page) {
          // The page number goes to the model as given; no check is made on it here.
          mRxManage.add(mModel.getMyCommentList(page)
                  .subscribe(new RxSubscriber<BaseRespose<List<MyComment>>>(mContext, false) {
                       @Override
                       protected void _onNext(BaseRespose<List<MyComment>> myCommentList) {
                            mView.showMyCommentList(myCommentList);
                       }
                  }));
     }

     @Override
     public void showStudentComment(int page) {
          // Same route as showMyComment, but the model's student list goes to
          // showStudentCommentList.
          mRxManage.add(mModel.getStudentCommentList(page)
                  .subscribe(new RxSubscriber<BaseRespose<List<MyComment>>>(mContext, false) {
                       @Override
                       protected void _onNext(BaseRespose<List<MyComment>> myCommentList) {
                            mView.showStudentCommentList(myCommentList);
                       }
                  }));
     }
}
