/*
 * Declares the model-view-presenter contract for a class's homework completion list: the Model
 * returns a paged RxJava Observable, the Presenter's connectVM takes the same class id and page
 * index, and the View receives the full response.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;

import rx.Observable;

public interface ClassCompletionContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<StuHomeWorkCompletion>>> getClassCompletion(int classId, int pageIndex);
    }

    interface View extends BaseView {
        /**
         * Receives the whole BaseRespose wrapper rather than the unwrapped list.
         */
        void showHomeWorkCompletion(BaseRespose<List<StuHomeWorkCompletion>> baseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void connectVM(int classId, int pageIndex);
    }

}
