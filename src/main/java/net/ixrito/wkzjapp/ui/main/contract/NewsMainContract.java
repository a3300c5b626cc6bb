/*
 * Declares the MVP contract for loading the user's own news channels: the model emits them as an
 * Observable list, the presenter starts the load, and the view receives the list.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.NewsChannelTable;

import rx.Observable;

public interface NewsMainContract {
    interface Model extends BaseModel {
        Observable<List<NewsChannelTable>> lodeMineNewsChannels();
    }

    interface View extends BaseView {
        void returnMineNewsChannels(List<NewsChannelTable> newsChannelTables);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void lodeMineChannelsRequest();
    }
}
