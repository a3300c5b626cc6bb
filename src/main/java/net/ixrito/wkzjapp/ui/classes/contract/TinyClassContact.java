/*
 * Contract for listing a class's tiny classes within a time window. connectVM passes startTime
 * before endTime, the reverse of ClassHomeWorkContact, and the View receives the wrapped
 * MyTinyClassLevel, the same bean that MyAssignFileContract uses.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;

import rx.Observable;

public interface TinyClassContact {

    interface Model extends BaseModel {
        Observable<BaseRespose<MyTinyClassLevel>> getTinyClassList(int classId, String startTime, String endTime);
    }

    interface View extends BaseView {
        void showTinyClass(BaseRespose<MyTinyClassLevel> classLevel);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void connectVM(int classId, String startTime, String endTime);
    }

}
