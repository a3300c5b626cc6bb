/*
 * Same shape as the other favorite contracts, including the method names, but the page-and-name
 * query returns Course items from the file bean package.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Course;

import rx.Observable;

public interface MyFavoriteCourseContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page,String name);
    }
    interface View extends BaseView{
        void showMyFavorite(BaseRespose<List<Course>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Course>>> getMyFavoriteList(int page, String name);
    }
}
