/*
 * Paged account records filtered by a type plus begin and end strings, sent with a token. It uses
 * AccountResponse rather than BaseRespose, and the view receives the same wrapper that the model
 * emits.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;

import rx.Observable;

public interface MyAccountContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int page,String type,String begin,String end,String token);
    }
    interface View extends BaseView{
        void showAccountInfo(AccountResponse<List<AccountInfo>> list);
    }
    interface Model extends BaseModel{
        Observable<AccountResponse<List<AccountInfo>>> getAccountInfo(int page, String type, String begin, String end, String token);
    }
}
