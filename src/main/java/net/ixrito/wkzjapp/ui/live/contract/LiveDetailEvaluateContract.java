/*
 * Defines the evaluation list for a live course: the model fetches one page of comments by page
 * number and size, the presenter starts that fetch, and the view shows the wrapped result.
 */
package net.ixrito.wkzjapp.ui.live.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;

import rx.Observable;

public interface LiveDetailEvaluateContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<CommentWithData>> getCommentList(int pageNo, int pageSize);
    }

    interface View extends BaseView {
        void showComment(BaseRespose<CommentWithData> response);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Protected, so only code in this package or in subclasses can start a page fetch.
         */
        protected abstract void getCommentList(int pageNo, int pageSize);
    }
}
