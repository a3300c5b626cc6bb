/*
 * Declares the contract for loading one user's tiny-class list by user id and page. The Model's
 * Observable emits a wrapped list of MyTinyClass, and the View's method accepts that same type.
 * The Presenter's connectVM takes the same uid and page as the Model query, which lets it forward
 * them unchanged.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

public interface MySpaceTinyClassContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int uid, int page);
    }

    interface View extends BaseView {

        void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> listBaseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int uid, int page);
    }
}
