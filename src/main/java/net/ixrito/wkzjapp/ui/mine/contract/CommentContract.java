/*
 * Declares the presenter, view and model roles for a comment screen with two paged lists of
 * MyComment. Each list has its own presenter method taking a page number, its own model call
 * returning an Observable, and its own view callback that receives the wrapped response.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyComment;

import rx.Observable;

public interface CommentContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void showMyComment(int page);
        public abstract void showStudentComment(int page);
    }
    interface View extends BaseView{
        void showMyCommentList(BaseRespose<List<MyComment>> list);
        void showStudentCommentList(BaseRespose<List<MyComment>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<MyComment>>> getMyCommentList(int page);
        Observable<BaseRespose<List<MyComment>>> getStudentCommentList(int page);
    }
}
