/*
 * Serves the home micro-lesson screen with three calls. connectVM fetches a filtered page of
 * lessons and passes them with the item count. showTinyClass pushes filter options read straight
 * from the model without any request. showSchoolGradeAndItems loads the grade and item options for
 * one school. The two network calls are added to mRxManage, and only the list request overrides
 * the error callback.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.ui.main.contract.HomeTinyClassContract;

/**
 * 微课
 */

public class HomeTinyClassPresenter extends HomeTinyClassContract.Presenter {
    @Override
    public void connectVM(String page, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {
        mRxManage.add(mModel.getTinyClassFrgList(page, keyword, gradedesc, subjectdesc, bookletdesc, usertype, schid, idxshow)
                .subscribe(new RxSubscriber<BaseRespose<List<TinyClassDetail>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassDetail>> tinyClassDetails) {
                        // The TinyClassDetail list is copied into a list of IHomeWork because a
                        // generic list of the subclass type cannot be passed as the
                        // interface-typed list. A null getData() would make addAll throw.
                        List<IHomeWork> list = new ArrayList<>();
                        list.addAll(tinyClassDetails.getData());
                        // The item count comes first in the arguments, followed by the copied
                        // list.
                        mView.showTinyClassList(tinyClassDetails.getItemCount(), list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void showTinyClass() {
        // Grade type, grade items, subject, volume and type are read from the model synchronously
        // in this order and handed to the view in a single call.
        mView.showGradeAndItems(mModel.getGradeType(), mModel.getGradeTypeItems()
                , mModel.getSubject(), mModel.getVolume(), mModel.getType());
    }

    @Override
    public void showSchoolGradeAndItems(String schid) {
        // Only the data for the given school id is forwarded; no error callback is overridden, so
        // failures get only the base subscriber's handling.
        mRxManage.add(mModel.getSchoolItem(schid)
                .subscribe(new RxSubscriber<BaseRespose<SchoolItem>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<SchoolItem> schoolItemBaseRespose) {
                        mView.showSchoolGradeAndItems(schoolItemBaseRespose.getData());
                    }
                }));
    }
}
