/*
 * Loads a course's playable detail by id from the model and passes the whole response to the
 * view's showCourseDetail. The subscription is added to mRxManage, and errors are left to
 * RxSubscriber because only _onNext is overridden.
 */
package net.ixrito.wkzjapp.ui.course.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailContract;

public class CourseDetailPresenter extends CourseDetailContract.Presenter {
    @Override
    public void getPlayCourseDetail(int courseid) {
        mRxManage.add(mModel.getPlayCourseDetail(courseid)
                .subscribe(new RxSubscriber<BaseRespose<CourseDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<CourseDetail> response) {
                        mView.showCourseDetail(response);
                    }
                }));
    }
}
