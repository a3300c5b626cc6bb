/*
 * Defines how the live detail screen is split: the model loads one live course's detail by id, the
 * presenter starts that load, and the view receives the wrapped response.
 */
package net.ixrito.wkzjapp.ui.live.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.LiveDetail;

import rx.Observable;

public interface LiveDetailContract {

    interface Model extends BaseModel {
        /**
         * Emits the detail wrapped in the shared response type; the caller subscribes to run it.
         */
        Observable<BaseRespose<LiveDetail>> getLiveDetail(int liveid);
    }

    interface View extends BaseView {
        void showLiveDetail(BaseRespose<LiveDetail> response);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getLiveDetail(int liveid);
    }
}
