/*
 * Sets out the view, presenter and model roles for paged home recommendations filtered by g_id and
 * s_id. The presenter's getHomeRecommend mirrors the model method of the same name, and its
 * BaseRespose<HomeRecommend> result is the type showHomeRecommend takes.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeRecommend;

import rx.Observable;

public interface HomeRecommendContract {
    interface View extends BaseView {
        void showHomeRecommend(BaseRespose<HomeRecommend> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getHomeRecommend(int pageIndex,String g_id, String s_id);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<HomeRecommend>> getHomeRecommend(int pageIndex,String g_id, String s_id);
    }
}
