/*
 * Fetches the home index through a single request that takes no parameters. The model emits the
 * BaseRespose<HomeIndex> type that showHomeIndex accepts.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeIndex;

import rx.Observable;

public interface HomeIndexContract {
    interface View extends BaseView {
        void showHomeIndex(BaseRespose<HomeIndex> data);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM();
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<HomeIndex>> getHomeIndex();
    }
}
