/*
 * Declares the roles for a class's micro-lesson list, keyed by user id and class id: Model answers
 * with an rx Observable of a BaseRespose around MicroLesson items, Presenter's matching request
 * returns void, and View takes the unwrapped list.
 */
package net.ixrito.wkzjapp.newui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.MicroLesson;

import rx.Observable;

public interface ClassMicroLessonContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getMicroLessonList(int userId, int classId);
    }

    interface View extends BaseView {

        void showMicroLessonList(List<MicroLesson> list);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<MicroLesson>>> getMicroLessonList(int userId, int classId);

    }
}
