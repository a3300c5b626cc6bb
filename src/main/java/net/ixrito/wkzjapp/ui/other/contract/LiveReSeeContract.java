/*
 * Declares the roles for replaying a live session: the Model fetches a viewing record and a list
 * of mark points for a class, each as an rx Observable of BaseRespose. The View has one display
 * callback per fetch, taking the matching payload. The Presenter starts each fetch from an int id.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MarkPonit;
import net.ixrito.wkzjapp.bean.ReSeePlayRecord;

import rx.Observable;

public interface LiveReSeeContract {

    interface Model extends BaseModel{

        /**
         * 获取观看记录
         * @param class_id
         * @return
         */
        Observable<BaseRespose<ReSeePlayRecord>> getReviewPlayRecord(int class_id);

        /**
         * 获取回看标点
         * @param class_id
         * @return
         */
        Observable<BaseRespose<List<MarkPonit>>> getLiveMark(int class_id);
    }

    interface View extends BaseView{
        /**
         * 显示观看记录
         * @param respose
         */
        void showReviewPlayRecord(BaseRespose<ReSeePlayRecord> respose);

        /**
         * 显示回看标点
         * @param respose
         */
        void showMarkPoint(BaseRespose<List<MarkPonit>> respose);

    }

    /**
     * Both actions take an int id, matching the int class_id parameter of the Model fetches.
     */
    abstract class Presenter extends BasePresenter<View, Model>{
        /***
         * 获取回看标点
         */
        public abstract void getLiveMark(int live_id);

        /**
         * 获取观看记录
         * @param live_id
         */
        public abstract void getReviewPlayRecord(int live_id);
    }
}
