/*
 * Fetches one page of comments for the given user id from the start offset. No mapping step runs,
 * so mView.showMyScoreComment gets the BaseRespose of UserComment exactly as the model emits it.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.ui.mine.contract.MyScoreContract;

public class MyScorePresenter extends MyScoreContract.Presenter {

    @Override
    public void getMyScoreComment(int start, String userid) {
        mModel.getMyScoreComment(start, userid)
                .subscribe(new RxSubscriber<BaseRespose<UserComment>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<UserComment> userCommentBaseRespose) {
                        mView.showMyScoreComment(userCommentBaseRespose);
                    }
                });
    }

}
