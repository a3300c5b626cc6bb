/*
 * Declares the roles for a file screen that browses tiny-class and resource levels and deletes
 * items by lists of ids. Each level query takes a type, an id and a name. The model returns
 * MyTinyClassLevel or MyResourceLevel, but the view's single showMyFile takes a MyFileResponse of
 * IMyFile items, so the presenter must turn both results into that shared form.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

import rx.Observable;

public interface MyFileContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getMyTinyClassLevel(int type, int id,String name);
        public abstract void getMyResourceLevel(int type, int id,String name);
        public abstract void deleteTinyClass(List<Integer> ids);
        public abstract void deleteResource(List<Integer> ids);
    }
    interface View extends BaseView{
        void showMyFile(MyFileResponse<List<IMyFile>> myFile);
        void deleteTinyClassSuccess(DeleteTinyClassResponse response);
        void deleteResourceSuccess(BaseRespose response);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int type, int id,String name);
        Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int type, int id,String name);
        /**
         * Tiny-class deletion has its own response type, while resource deletion below reports
         * through a plain untyped BaseRespose.
         */
        Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> ids);
        Observable<BaseRespose> deleteResource(List<Integer> ids);
    }
}
