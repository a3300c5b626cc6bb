/*
 * Declares the view, model and presenter roles for a screen that likes or unlikes a class, loads a
 * tiny class's info, its comment list and a user's list of tiny classes. Each Model method returns
 * an rx Observable of BaseRespose. The View has one callback per Model method, taking exactly the
 * payload type that method emits. The Presenter exposes the actions the screen can start. It has
 * no separate comment-list method; connectVM is declared for fetching comments together with the
 * class list, and it is protected, so only subclasses or code in the same package can call it.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

public interface CommentContract {

    /**
     * followOrUnFollow uses a raw BaseRespose, so its payload type is unchecked, unlike the other
     * three methods.
     */
    interface Model extends BaseModel{
        /**
         * 点赞
         * @param classId
         * @return
         */
        Observable<BaseRespose> followOrUnFollow(int classId, String type);

        /**
         * 获取小班课信息
         * @param class_id
         * @return
         */
        Observable<BaseRespose<JPushTinyCls>> getTinyClassInfo(int class_id);

        /**
         * 获取评论列表
         * @param class_id
         * @param page
         * @return
         */
        Observable<BaseRespose<List<Comment>>> getCommentList(int class_id, int page);

        /**
         * 获取某人的小班课列表
         * @param user_id
         * @param onlyone
         * @return
         */
        Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int user_id,
                                                                           int onlyone);
    }

    interface View extends BaseView{
        /**
         * 点赞
         * @param respose
         */
        void followOrUnFollow(BaseRespose respose);

        /**
         * 获取小班课信息
         * @param respose
         */
        void showTinyClassInfo(BaseRespose<JPushTinyCls> respose);

        /**
         * 获取评论列表
         * @param respose
         */
        void showComment(BaseRespose<List<Comment>> respose);

        /**
         * 获取某人的小班课列表
         * @param respose
         */
        void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> respose);
    }

    /**
     * Binds View and Model as the type parameters of BasePresenter, tying this presenter to the
     * contract's own roles.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 点赞
         */
        public abstract void followOrUnFollow(int classId, String type);

        /**
         * 获取小班课信息
         * @param class_id
         */
        public abstract void getTinyClassInfo(int class_id);

        /**
         * 同时刷新评论列表，某人的小班课列表
         * @param tiny_id
         * @param onlyone
         */
        protected abstract void connectVM(int tiny_id, int onlyone);

        /**
         * 获取某人的小班课列表
         * @param user_id
         * @param onlyone
         */
        public abstract void getSomeOneTinyClassList(int user_id, int onlyone);
    }
}
