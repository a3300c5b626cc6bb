/*
 * Splits a filtered, paged home course list into view, presenter and model roles. The model emits
 * BaseRespose<List<Course>>, while the view takes List<IHomeWork> plus an int total, so the
 * response is unwrapped and its items passed on as IHomeWork alongside a total.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;

import rx.Observable;

public interface HomeCourseContract {
    interface View extends BaseView {
        void showCourse(List<IHomeWork> data,int total);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        /**
         * Matches Model.getHomeCourse argument for argument, and the page index and size are
         * passed as Strings rather than ints.
         */
        public abstract void getHomeCourse(String g_id, String s_id, String kx_id, String pc_id,
                                           String orderArg, String listKindConfig,String index,String size);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<Course>>> getHomeCourse(String g_id, String s_id,
                                                            String kx_id, String pc_id, String orderArg, String listKindConfig,String index,String size);
    }
}
