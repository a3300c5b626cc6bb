/*
 * Sets out the view, presenter and model roles for paging a class's resources, filtered by class
 * id, subject id and keyword.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Resource;

import rx.Observable;

public interface ClassResourceContract {
    interface View extends BaseView {
        /**
         * Takes the BaseRespose<List<Resource>> type that getClassResources emits, so no
         * unwrapping is needed between model and view.
         */
        void showClassTinyClass(BaseRespose<List<Resource>> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        /**
         * Takes the same four arguments, in the same order, as Model.getClassResources.
         */
        public abstract void connectVM(int pageIndex, String classId, String subjectId, String keyword);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<Resource>>> getClassResources(int pageIndex,
                                                                  String classId, String subjectId, String keyword);
    }
}
