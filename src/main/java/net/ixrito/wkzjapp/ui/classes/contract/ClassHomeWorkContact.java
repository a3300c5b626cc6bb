/*
 * Contract for listing a class's homework previews page by page within a time window.
 * Presenter.connectMV takes the same four arguments as the Model query, and the View receives the
 * full wrapped list.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeworkPreview;

import rx.Observable;

public interface ClassHomeWorkContact {

    interface Model extends BaseModel {
        /**
         * endTime comes before startTime here and in connectMV, so callers must not swap the two
         * strings.
         */
        Observable<BaseRespose<List<HomeworkPreview>>> getHomeWorks(int classId, int pageIndex, String endTime, String startTime);
    }

    interface View extends BaseView {
        void showHomeWorks(BaseRespose<List<HomeworkPreview>> homeworkPreviewBeanList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectMV(int classId, int pageIndex, String endTime, String startTime);
    }
}
