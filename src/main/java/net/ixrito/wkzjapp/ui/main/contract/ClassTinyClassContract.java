/*
 * Sets out the view, presenter and model roles for paging a class's tiny classes, filtered by
 * class id, subject id and keyword.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClassTinyClass;

import rx.Observable;

public interface ClassTinyClassContract {
    interface View extends BaseView {
        /**
         * Takes the BaseRespose<List<ClassTinyClass>> type that getClassTinyClass emits, so model
         * results fit this callback unchanged.
         */
        void showClassTinyClass(BaseRespose<List<ClassTinyClass>> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        /**
         * Takes the same four arguments, in the same order, as Model.getClassTinyClass.
         */
        public abstract void connectVM(int pageIndex, String classId, String subjectId, String keyword);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<ClassTinyClass>>> getClassTinyClass(int pageIndex,
                                                                        String classId, String subjectId, String keyword);
    }
}
