/*
 * Declares the view, presenter and model roles for loading upload detail: the model returns
 * observables of EditTinyClassDetail responses, the presenter subscribes to them, and the view
 * receives each result.
 */
package net.ixrito.wkzjapp.ui.upload.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;

import rx.Observable;

public interface UploadFileContract {

    interface View extends BaseView{
        void showUploadVideoDetail(BaseRespose< EditTinyClassDetail > uploadVideoDetail);
        void showUploadResDetail(BaseRespose< EditTinyClassDetail > uploadVideoDetail);
    }

    /**
     * Typed on this View and Model, so concrete presenters reach their model and view through the
     * fields they inherit from BasePresenter.
     */
    abstract  class Presenter extends BasePresenter<View,Model>{
        public abstract void getUpladVideoDetail();
        public abstract void getUploadResDetail();
    }

    interface Model extends BaseModel {
        Observable< BaseRespose< EditTinyClassDetail > > getUploadVideoDetail();
        Observable< BaseRespose< EditTinyClassDetail > > getUploadResDetail();

    }
}
