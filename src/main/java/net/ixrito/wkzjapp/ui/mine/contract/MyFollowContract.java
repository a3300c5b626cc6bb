/*
 * Paged MyFollow list: connectVM takes only a page number, getMyFollow returns an Observable of
 * the wrapped list, and showMyFollow receives that wrapper.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFollow;

import rx.Observable;

public interface MyFollowContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page);
    }
    interface View extends BaseView{
        void showMyFollow(BaseRespose<List<MyFollow>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<MyFollow>>> getMyFollow(int page);
    }
}
