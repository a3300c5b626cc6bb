/*
 * Declares the contract for loading the course list of a given user one page at a time. The Model
 * returns an RxJava Observable of a wrapped MySpaceCourse response for a user id and page. The
 * Presenter's method takes the same two arguments, and the View receives the same response type,
 * so a presenter can pass the Model's result straight to the View.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MySpaceCourse;

import rx.Observable;

public interface MySpaceCourseContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<MySpaceCourse>> getSomeOneCourseList(int uid, int page );
    }

    interface View extends BaseView {

        void showSomeOneCourseList(BaseRespose<MySpaceCourse> listBaseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSomeOneCourseList(int uid, int page);
    }
}
