/*
 * Declares the roles for a paged evaluation list. The Model returns one CommentWithData response
 * per page, and the View receives that same response. The single Presenter method is protected.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;

import rx.Observable;

public interface TinyClassEvaluateContract {

    interface Model extends BaseModel{

        Observable<BaseRespose<CommentWithData>> getCommentList(int id, int page);
    }

    interface View extends BaseView{
        void showComment(BaseRespose<CommentWithData> commentWithDatas);
    }

    abstract class Presenter extends BasePresenter<View, Model>{
        protected abstract void getCommentList(int class_id, int page);
    }
}
