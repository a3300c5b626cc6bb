/*
 * Declares the MVP contract for the class tab. The presenter's only operation is connectVM, and
 * the model exposes the class-list response as an Observable. The view's showSimpleClass takes
 * exactly that response type, so a result can be handed to it unchanged.
 */
package net.ixrito.wkzjapp.newui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import rx.Observable;

public interface ClassMainContract {

    interface View extends BaseView {

        /**
         * 展示班级基本信息
         * @param baseRespose
         */
        void showSimpleClass(HomeClassResponse<List<SimpleClassInfo>> baseRespose);
    }

    interface Model extends BaseModel {

        Observable<HomeClassResponse<List<SimpleClassInfo>>> getSimpleClassInfo();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM();
    }


}
