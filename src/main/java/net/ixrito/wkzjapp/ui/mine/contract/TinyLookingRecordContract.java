/*
 * Declares the contract for a paged, keyword-filtered list of tiny-class viewing records. The
 * Presenter's connectVM takes the same page and keyword as the Model's query. The wrapped
 * TinyClassLookingRecord list that the Model emits is the type showTinyClassLookingRecord accepts.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;

import rx.Observable;

public interface TinyLookingRecordContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<TinyClassLookingRecord>>> getTinyClassLookingRecord(int page, String keyword);
    }

    interface View extends BaseView {

        void showTinyClassLookingRecord(BaseRespose<List<TinyClassLookingRecord>> listBaseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int page, String keyword);
    }
}
