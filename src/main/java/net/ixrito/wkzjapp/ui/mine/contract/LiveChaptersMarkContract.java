/*
 * Loads chapter marks for one integer liveId. Unlike the list contracts here, the model returns
 * one LiveChapterMarkList object inside the response, and the view receives it still wrapped.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.LiveChapterMarkList;

import rx.Observable;

public interface LiveChaptersMarkContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getLiveChapterMark(int liveId);
    }
    interface View extends BaseView{
        void showLiveChapterMark(BaseRespose<LiveChapterMarkList> bean);
    }
    interface Model extends BaseModel{
         Observable<BaseRespose<LiveChapterMarkList >> getLiveChapterMark(int liveId);
    }
}
