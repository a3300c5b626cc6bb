/*
 * Declares the contract for a paged sales-detail list. A type value and a page number go from the
 * Presenter to the Model, which emits a wrapped list of SoldDetail. The View's showSoldDetail
 * takes that exact type.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.SoldDetail;

import rx.Observable;

public interface SoldDetailContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<SoldDetail>>> getSoldDetail(int type,int page);
    }

    interface View extends BaseView {

        void showSoldDetail(BaseRespose<List<SoldDetail>> listBaseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSoldDetail(int type,int page);
    }
}
