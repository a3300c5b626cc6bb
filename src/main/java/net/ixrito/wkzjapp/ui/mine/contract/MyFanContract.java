/*
 * Paged list of MyFan entries: connectVM takes only a page number, getMyFan returns an Observable
 * of the wrapped list, and showMyFan receives that wrapper as it is.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFan;

import rx.Observable;

public interface MyFanContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page);
    }
    interface View extends BaseView{
        void showMyFan(BaseRespose<List<MyFan>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<MyFan>>> getMyFan(int page);
    }
}
