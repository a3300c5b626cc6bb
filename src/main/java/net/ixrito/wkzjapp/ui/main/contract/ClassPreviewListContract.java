/*
 * Splits a paged class preview list into view, presenter and model roles. The model emits a
 * BaseRespose-wrapped list, but the view takes a bare List<ClassPreview>, so the response must be
 * unwrapped before it reaches the view.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClassPreview;

import rx.Observable;

public interface ClassPreviewListContract {

    interface View extends BaseView {
        void returnClassPreviewListData(List<ClassPreview> classPreviewList);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getClassPreviewListDataRequest(int pageIndex, int pageSize);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<ClassPreview>>> getClassPreviewListData(int pageIndex, int pageSize);
    }

}
