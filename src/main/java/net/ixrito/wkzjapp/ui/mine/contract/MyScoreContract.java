/*
 * Score comments fetched by page. The model call takes a page and a token string and emits a
 * single UserComment object rather than a list, and the view receives it wrapped.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.UserComment;

import rx.Observable;

public interface MyScoreContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getMyScoreComment(int page,String name);
    }
    interface View extends BaseView{
        void showMyScoreComment(BaseRespose<UserComment> bean);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<UserComment>> getMyScoreComment(int page,String token);
    }
}
