/*
 * Declares the view, model and presenter roles for the detail screen's comment and tiny-class
 * lists. The model returns observables of wrapped responses, the presenter subscribes to them, and
 * the view receives each response whole.
 */
package net.ixrito.wkzjapp.ui.tinyclass.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

public interface TinyClassDetailContract {

    interface View extends BaseView {
        public void showComment(BaseRespose<List<Comment>> response) ;
        public void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> response);
    }

    interface Model extends BaseModel {
        /**
         * The resid and start values come straight from the presenter's connectVM, which passes
         * them on unchanged.
         */
        Observable<BaseRespose<List<Comment>>> getCommentList(int resid, int start);
        Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int userid, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The implementation widens this protected method to public.
         */
        protected abstract void connectVM(int resid, int start);
        public abstract void getSomeOneTinyClassList(int userid, int page);
    }
}
