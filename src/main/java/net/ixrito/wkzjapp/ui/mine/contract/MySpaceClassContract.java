/*
 * Loads one space class by sid. connectVM is protected, so only subclasses and code in this
 * package can call it. The view takes the bare MySpaceClass, so the presenter must unwrap the
 * response.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MySpaceClass;

import rx.Observable;

public interface MySpaceClassContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        protected abstract void connectVM(int sid);
    }
    interface View extends BaseView{
        void showSomeOneSpaceClass(MySpaceClass bean);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<MySpaceClass>> getSomeOneSpaceClass(int sid);
    }
}
