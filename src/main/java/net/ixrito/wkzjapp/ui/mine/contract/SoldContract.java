/*
 * Declares the contract for paging through sold tiny classes. The only parameter is the page
 * number. The Presenter, Model and View agree on a wrapped list of SoldTinyClass, so a presenter
 * can pass the Model's emission straight to showSoldTinyClass.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.SoldTinyClass;

import rx.Observable;

public interface SoldContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<SoldTinyClass>>> getSoldTinyClass(int page);
    }

    interface View extends BaseView {

        void showSoldTinyClass(BaseRespose<List<SoldTinyClass>> listBaseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSoldTinyClass(int page);
    }
}
