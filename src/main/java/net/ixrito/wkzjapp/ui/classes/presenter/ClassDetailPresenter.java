/*
 * Loads one class's details: shows a loading message when the subscription starts, passes the
 * response's data to the view and then stops loading, or shows the error message on failure.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassDetail;
import net.ixrito.wkzjapp.ui.classes.contract.ClassDetailContract;

public class ClassDetailPresenter extends ClassDetailContract.Presenter {

    @Override
    public void getClassDetailDataRequest(int clsid) {
        mRxManage.add(mModel.getClassDetailData(clsid)
                .subscribe(new RxSubscriber<BaseRespose<ClassDetail>>(mContext){

                    @Override
                    public void onStart() {
                        // super.onStart() runs first so RxSubscriber's own start handling happens
                        // before the view shows the localized loading text.
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(BaseRespose<ClassDetail> classDetail) {
                        // Only getData() reaches the view, and it is delivered before stopLoading,
                        // so the screen is filled when the indicator goes away.
                        mView.returnClassDetailData(classDetail.getData());
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
