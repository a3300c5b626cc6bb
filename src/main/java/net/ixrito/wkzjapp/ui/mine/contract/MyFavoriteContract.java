/*
 * Paged MyFavorite list: connectVM takes a page and a name, which match the model's
 * getMyFavoriteList parameters, and showMyFavorite receives the wrapped list the model emits.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFavorite;

import rx.Observable;

public interface MyFavoriteContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page,String name);
    }
    interface View extends BaseView{
        void showMyFavorite(BaseRespose<List<MyFavorite>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(int page, String name);
    }
}
