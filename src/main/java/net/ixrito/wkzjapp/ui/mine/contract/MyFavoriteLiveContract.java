/*
 * Favorite list of Live items from the file bean package, fetched by page and name and handed to
 * showMyFavorite still wrapped in the response.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Live;

import rx.Observable;

public interface MyFavoriteLiveContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page,String name);
    }
    interface View extends BaseView{
        void showMyFavorite(BaseRespose<List<Live>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Live>>> getMyFavoriteList(int page, String name);
    }
}
