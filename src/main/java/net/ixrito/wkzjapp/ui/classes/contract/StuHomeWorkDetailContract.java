/*
 * Contract for a student's view of one homework's detail, requested by homework id through
 * connectVM. Its Model, View and Presenter signatures are identical to HomeWorkDetailContract: a
 * HomeWorkDetailResponse holding a list of BaseHomeWork items.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;

import rx.Observable;

public interface StuHomeWorkDetailContract {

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
