/*
 * Declares the roles for a tiny class summary: liking or unliking a class, loading its info, and
 * listing a user's tiny classes. These three Model fetches share their signatures with
 * CommentContract's, and here there is no comment fetch at all. Each Model method returns an rx
 * Observable of BaseRespose, and each View callback takes the matching payload. The Presenter
 * exposes all three as public actions.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

public interface TinyClassSummaryContract {

    /**
     * followOrUnFollow returns a raw BaseRespose, so callers get no typed payload from it.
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
         * 获取某人的小班课列表
         * @param respose
         */
        void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> respose);
    }

    /**
     * Unlike CommentContract's presenter, every action here is public and none combines two
     * fetches.
     */
    abstract class Presenter extends BasePresenter<View, Model>{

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
         *获取某人的小班课列表
         * @param user_id
         * @param onlyone
         */
        public abstract void getSomeOneTinyClassList(int user_id, int onlyone);
    }
}
