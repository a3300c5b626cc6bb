/*
 * Loads simple class info through a request that takes no parameters. Results are wrapped in
 * HomeClassResponse rather than BaseRespose, and the model emits exactly the type that
 * showSimpleClass takes.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import rx.Observable;

public interface SimpleClassContract {
    interface View extends BaseView {
        void showSimpleClass(HomeClassResponse<List<SimpleClassInfo>> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {

        public abstract void connectVM();


    }

    interface Model extends BaseModel {
        Observable<HomeClassResponse<List<SimpleClassInfo>>> getSimpleClassInfo();
    }
}
