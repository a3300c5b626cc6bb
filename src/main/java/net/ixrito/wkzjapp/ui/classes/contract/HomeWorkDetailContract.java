/*
 * Contract for one homework's detail, requested by homework id through connectVM. The Model
 * returns a HomeWorkDetailResponse wrapping a list of BaseHomeWork items, and the View receives
 * that response with the same type.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;

import rx.Observable;

public interface HomeWorkDetailContract {

    interface Model extends BaseModel{
        Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> getHomeWorkDetail(int homeWorkId);
    }

    interface View extends BaseView{
        void showHomeWorkDetail(HomeWorkDetailResponse<List<BaseHomeWork>> baseHomeWorks);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract public void connectVM(int homeWorkId);

    }

}
