/*
 * Declares two flows for the current user's tiny classes. The first fetches a page of MyTinyClass
 * filtered by keyword and action, and hands the wrapped list to showMyTinyClass. The second
 * deletes the classes whose ids are in cidList and passes the resulting DeleteTinyClassResponse to
 * deleteTinyClassSuccess. Unlike the list call, the delete result is not wrapped in BaseRespose,
 * so both the Model and the View use the bare response type.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

public interface MyTinyClassContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<MyTinyClass>>> getMyTinyClassList(int page, String keyword, String action);

        Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> cidList);
    }

    interface View extends BaseView {

        void showMyTinyClass(BaseRespose<List<MyTinyClass>> myClassList);

        void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int page, String keyword, String action);

        public abstract void deleteTinyClass(List<Integer> cidList);
    }
}
