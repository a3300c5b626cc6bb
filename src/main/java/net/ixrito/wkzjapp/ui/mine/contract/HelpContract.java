package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HelpInfo;

import rx.Observable;

/**
 * Paged help list: connectVM takes a page and a name, the model's getHelpList returns an
 * Observable of wrapped HelpInfo entries, and showHelpList receives that wrapper unchanged.
 */
public interface HelpContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page,String name);
    }
    interface View extends BaseView{
        void showHelpList(BaseRespose<List<HelpInfo>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<HelpInfo>>> getHelpList(int page,String name);
    }
}
