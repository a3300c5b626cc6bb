/*
 * Fetches a resource's comments and one user's tiny classes from the model and hands each wrapped
 * response to the view. Every subscription goes into mRxManage, which the presenter shares with
 * its base class. The two calls differ only in how they build their subscribers and whether they
 * report errors.
 */
package net.ixrito.wkzjapp.ui.tinyclass.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.tinyclass.contract.TinyClassDetailContract;

public class TinyClassDetailPresenter extends TinyClassDetailContract.Presenter {


    @Override
    public void connectVM(int resid, int start) {

        // Adding the subscription to mRxManage keeps it tracked together with the presenter's
        // other subscriptions instead of leaving it unreferenced.
        mRxManage.add(mModel.getCommentList(resid, start)
          .subscribe(new RxSubscriber<BaseRespose<List<Comment>>>(mContext) {
            @Override
            protected void _onNext(BaseRespose<List<Comment>> baseRespose) {
              mView.showComment(baseRespose);
            }

            @Override
            protected void _onError(String message) {
              // The base error handling runs first, and only then is the message shown in the view
              // as an error tip.
              super._onError(message);
              mView.showErrorTip(message);
            }
          }));
    }

    @Override
    public void getSomeOneTinyClassList(int userid, int page) {
        mRxManage.add(mModel.getSomeOneTinyClassList(userid, page)
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(mContext, false){

                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> response) {
                        mView.showSomeOneTinyClassList(response);
                    }
                }));
    }
}
