/*
 * Learning path of LearningPathItem entries, fetched by an integer userid instead of a page
 * number. The view receives the wrapped list exactly as the model emits it.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.LearningPathItem;

import rx.Observable;

public interface MyLearningPathContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int userid);
    }
    interface View extends BaseView{
        void showLearningPath(BaseRespose<List<LearningPathItem>> list);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<LearningPathItem>>> getLearningPath(int userid);
    }
}
