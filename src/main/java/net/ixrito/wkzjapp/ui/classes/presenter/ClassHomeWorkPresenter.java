/*
 * Fetches a page of homework previews for a class with keyword and subject filters, then passes
 * the whole response to the view, or passes the error message to showErrorTip.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.ui.classes.contract.ClassHomeWorkContact;

public class ClassHomeWorkPresenter  extends ClassHomeWorkContact.Presenter{
    @Override
    public void connectMV(int clsid,int page,String keyword,String subjectdesc) {
        // No loading indicator is shown here, unlike the class detail request; the subscription is
        // kept in mRxManage.
        mRxManage.add(mModel.getHomeWorks(clsid,page,keyword,subjectdesc).subscribe(new RxSubscriber<BaseRespose<List<HomeworkPreview>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<HomeworkPreview>> homeWorkEachDays) {
                mView.showHomeWorks(homeWorkEachDays);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
