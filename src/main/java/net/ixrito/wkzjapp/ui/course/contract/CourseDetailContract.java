/*
 * Declares the course video detail screen's MVP pieces: the Model returns an Observable of the
 * course detail for an ID, the Presenter's getPlayCourseDetail drives it, and the View receives
 * the wrapped response.
 */
package net.ixrito.wkzjapp.ui.course.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.CourseDetail;

import rx.Observable;

/**
 * 课程视频详情
 */

public interface CourseDetailContract {

    interface View extends BaseView{
        void showCourseDetail(BaseRespose<CourseDetail> data);
    }

    interface Model extends BaseModel{
        Observable<BaseRespose<CourseDetail>> getPlayCourseDetail(int ID);
    }

    abstract class Presenter extends BasePresenter<View,Model>{

       public abstract void getPlayCourseDetail(int ID);
    }


}
