/*
 * Requests home-page courses filtered by start, keyword, grade, subject, booklet, user type,
 * school id and idxshow, all passed as strings. The course list is copied into a list of IHomeWork
 * before the view receives it together with the response's item count. Errors arrive through the
 * ApiException callback rather than the string one.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.ui.main.contract.HomeCourseContract;

/**
 * 课程
 */

public class HomeCoursePresenter extends HomeCourseContract.Presenter {
    @Override
    public void getHomeCourse(String start, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {
        mRxManage.add(mModel.getHomeCourse(start,keyword,gradedesc,subjectdesc,bookletdesc,usertype,schid,idxshow)
                .subscribe(new RxSubscriber<BaseRespose<List<Course>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Course>> baseRespose) {

                        // A List<Course> cannot be passed where a List<IHomeWork> is expected, so
                        // the items are copied into a new list of the interface type. A null
                        // getData() would make addAll throw a NullPointerException.
                        List<IHomeWork> list = new ArrayList<>();
                        list.addAll(baseRespose.getData());
                        mView.showCourse(list,baseRespose.getItemCount());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base onError runs before the view shows the exception's message.
                        super.onError(e);
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }
}
