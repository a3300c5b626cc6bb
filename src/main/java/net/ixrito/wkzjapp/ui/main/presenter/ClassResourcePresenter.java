/*
 * Fetches class resources for a starting offset, class id, keyword and subject description, and
 * passes the raw response to the view through showClassTinyClass. On failure the base subscriber's
 * error handling runs first, then the message is shown as an error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.main.contract.ClassResourceContract;

/**
 * 班级-资源
 */

public class ClassResourcePresenter extends ClassResourceContract.Presenter {
    @Override
    public void connectVM(int start, String clsId,String keyword,String subjectdesc) {
        mRxManage.add(mModel.getClassResources(start,clsId,keyword,subjectdesc)
                .subscribe(new RxSubscriber<BaseRespose<List<Resource>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Resource>> listBaseRespose) {
                        // The whole response wrapper, not only getData(), is passed to the view.
                        mView.showClassTinyClass(listBaseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
