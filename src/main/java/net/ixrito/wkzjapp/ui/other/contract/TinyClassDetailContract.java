/*
 * Declares the roles for a tiny class detail screen: the Model pages through comments by id and
 * page, and lists a user's tiny classes. Each Model fetch has a matching View callback for the
 * same response type. connectVM is protected, while the class-list fetch is public.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

public interface TinyClassDetailContract {

    interface Model extends BaseModel{

        Observable<BaseRespose<List<Comment>>> getCommentList(int id, int page);

        Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int user_id, int onlyone);
    }

    interface View extends BaseView{
        void showComment(BaseRespose<List<Comment>> respose);

        void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> respose);
    }

    abstract class Presenter extends BasePresenter<View, Model>{
        protected abstract void connectVM(int tiny_id, int page);

        public abstract void getSomeOneTinyClassList(int user_id, int onlyone);
    }
}
