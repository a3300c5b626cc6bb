/*
 * Resource list for one sort id sid, narrowed by a type string and sent with a token. The
 * presenter and the model take the same three parameters, and showMyResource receives the wrapped
 * list of Resource.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Resource;

import rx.Observable;

public interface MyResourceContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int sid,String type,String token);
    }
    interface View extends BaseView{
        void showMyResource(BaseRespose<List<Resource>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Resource>>> getMyResource(int sid, String type, String token);
    }
}
