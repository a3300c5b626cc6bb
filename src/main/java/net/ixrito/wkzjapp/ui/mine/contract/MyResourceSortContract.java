/*
 * Lists resource sorts and edits one of them. editResourceSort takes a sort id sid and a new name.
 * The model reports the outcome as an untyped BaseRespose, which is handed to
 * showEditResourceSortSuccess.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Sort;

import rx.Observable;

public interface MyResourceSortContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getResourceSort();
        public abstract void editResourceSort(int sid,String name);
    }
    interface View extends BaseView{
        void showResourceSort(BaseRespose<List<Sort>> list);
        void showEditResourceSortSuccess(BaseRespose bean);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Sort>>> getResourceSort();
        Observable<BaseRespose> editResourceSort(int sid,String name);
    }
}
