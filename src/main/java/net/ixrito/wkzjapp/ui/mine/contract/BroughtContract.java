package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Brought;

import rx.Observable;

/**
 * Ties the bought tiny class list screen to its presenter and model; the presenter passes page,
 * name, token and time straight through to the model call.
 */
public interface BroughtContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getBroughtTinyClass(int page,String name,String token,String time);
    }
    interface View extends BaseView{
        void showBroughtTinyClass(BaseRespose<List<Brought>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Brought>>> getBroughtTinyClass(int page, String name, String token, String time);
    }
}
