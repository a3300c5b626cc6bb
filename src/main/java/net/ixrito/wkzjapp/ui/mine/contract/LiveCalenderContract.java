/*
 * Declares the roles for a calendar of LiveCalender entries looked up by a date string. The model
 * emits them wrapped in a response, but showCalender takes the bare list plus an isToday flag. The
 * presenter therefore has to unwrap the list and supply that flag.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.LiveCalender;

import rx.Observable;

public interface LiveCalenderContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getLiveCalender(String date);
    }
    interface View extends BaseView{
        void showCalender(boolean isToday,List<LiveCalender> calenders);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<LiveCalender>>> getLiveCalender(String date);
    }
}
