/*
 * Requests one page of the course list of the given user from the start offset and passes the
 * envelope to mView.showSomeOneCourseList. Error messages go through the base handler and then to
 * showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MySpaceCourse;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceCourseContract;

public class MySpaceCoursePresenter extends MySpaceCourseContract.Presenter {

    @Override
    public void getSomeOneCourseList(int userid, int start) {
        mRxManage.add(mModel.getSomeOneCourseList(userid, start)
                .subscribe(new RxSubscriber<BaseRespose<MySpaceCourse>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<MySpaceCourse> listBaseRespose) {
                        mView.showSomeOneCourseList(listBaseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
