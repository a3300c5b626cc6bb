/*
 * Loads one page of class previews for a page number and size, and drives the view's loading state
 * around the request. The loading text is shown when the subscriber starts, the unwrapped list is
 * returned, and then loading is stopped. Failures go to the view's error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.ui.main.contract.ClassPreviewListContract;

/**
 * 班级预览列表
 */

public class ClassPreviewListPresenter extends ClassPreviewListContract.Presenter {
    @Override
    public void getClassPreviewListDataRequest(int page,int size) {
        mRxManage.add(mModel.getClassPreviewListData(page,size)
                .subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext,false) {


                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading text is read from string resources through mContext, so
                        // mContext must be set before this request starts.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> classPreviews) {
                        // Only getData() reaches the view, and the data is delivered before
                        // stopLoading is called.
                        mView.returnClassPreviewListData(classPreviews.getData());
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
