/*
 * Fetches trends by an int id. connectVM takes the same trendsId as getTrends, whose
 * BaseRespose<List<Trends>> result is the type showTrends receives.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Trends;

import rx.Observable;

public interface TrendsDetailContract {

    interface View extends BaseView {
        void showTrends(BaseRespose<List<Trends>> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void connectVM(int trendsId);

    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<Trends>>> getTrends(int trendsId);
    }

}
