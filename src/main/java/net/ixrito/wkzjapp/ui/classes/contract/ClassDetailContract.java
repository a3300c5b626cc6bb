/*
 * Defines the contract for loading one class's details by id. The Presenter's
 * getClassDetailDataRequest pairs with the Model's Observable, and the View is handed only the
 * unwrapped ClassDetail rather than the BaseRespose envelope.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClassDetail;

import rx.Observable;

public interface ClassDetailContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<ClassDetail>> getClassDetailData(int classId);
    }

    interface View extends BaseView {
        void returnClassDetailData(ClassDetail classDetail);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassDetailDataRequest(int classId);
    }
}
