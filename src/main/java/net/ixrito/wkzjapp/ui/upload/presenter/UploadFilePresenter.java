/*
 * Fetches upload detail through the model and hands each response to the view. Every subscription
 * is added to mRxManage, so the presenter's subscription manager holds it together with its other
 * subscriptions.
 */
package net.ixrito.wkzjapp.ui.upload.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.ui.upload.contract.UploadFileContract;

public class UploadFilePresenter extends UploadFileContract.Presenter {
    @Override
    public void getUpladVideoDetail() {
        // Only _onNext is overridden, so errors and completion are handled by RxSubscriber, which
        // receives mContext.
        mRxManage.add(mModel.getUploadVideoDetail().subscribe(new RxSubscriber<BaseRespose<EditTinyClassDetail>>(mContext) {
            @Override
            protected void _onNext(BaseRespose<EditTinyClassDetail> editTinyClassDetailBaseRespose) {
                mView.showUploadVideoDetail(editTinyClassDetailBaseRespose);
            }
        }));
    }

    @Override
    public void getUploadResDetail() {
        mRxManage.add(mModel.getUploadResDetail().subscribe(new RxSubscriber<BaseRespose<EditTinyClassDetail>>(mContext) {
            @Override
            protected void _onNext(BaseRespose<EditTinyClassDetail> editTinyClassDetailBaseRespose) {
                mView.showUploadVideoDetail(editTinyClassDetailBaseRespose);
            }
        }));
    }
}
