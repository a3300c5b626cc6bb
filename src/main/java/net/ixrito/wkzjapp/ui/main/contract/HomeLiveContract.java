/*
 * Sets out the view, presenter and model roles for a paged home live listing, filtered by g_id,
 * s_id, pc_id and onlineLive.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeLive;

import rx.Observable;

public interface HomeLiveContract {
    interface View extends BaseView {
        void showHomeLive(BaseRespose<HomeLive> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        /**
         * Takes the same five arguments, in order, as Model.getHomeLive, whose
         * BaseRespose<HomeLive> result is the type showHomeLive takes.
         */
        public abstract void getHomeLive(int pageIndex,String g_id, String s_id,
                                         String pc_id, String onlineLive);

    }

    interface Model extends BaseModel {

        Observable<BaseRespose<HomeLive>> getHomeLive(int pageIndex,String g_id, String s_id,
                                                      String pc_id, String onlineLive);
    }
}
