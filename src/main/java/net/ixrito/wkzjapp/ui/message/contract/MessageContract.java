/*
 * Defines the three roles of the message screen: a Model that returns observables for a page of
 * messages and for deleting messages by id, a View that receives each response, and a Presenter
 * base that joins the two.
 */
package net.ixrito.wkzjapp.ui.message.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Message;

import rx.Observable;

public interface MessageContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<List<Message>>> getMessages(int page);
        Observable<BaseRespose> deleteMsg(List<Integer> ids);
    }

    interface View extends BaseView {
        void showMessages(BaseRespose<List<Message>> messages);
        void deleteMsg(BaseRespose baseRespose);
    }

    abstract  class Presenter extends BasePresenter<View, Model> {
        protected abstract void connectVM(final int page);
        protected abstract void deleteMsg(List<Integer> ids);
    }
}
