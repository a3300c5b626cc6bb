/*
 * Declares the roles for listing a class's homework: Model returns an rx Observable of a
 * BaseRespose wrapping HomeworkPreview items, Presenter takes the same three arguments but returns
 * void, and View receives a bare list.
 */
package net.ixrito.wkzjapp.newui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeworkPreview;

import rx.Observable;

public interface ClassHomeworkContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getClassHomework(int classId, int uploadType, String date);
    }

    interface View extends BaseView {

        void showClassHomework(List<HomeworkPreview> list);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<HomeworkPreview>>> getClassHomework(int classId, int uploadType, String date);
    }
}
