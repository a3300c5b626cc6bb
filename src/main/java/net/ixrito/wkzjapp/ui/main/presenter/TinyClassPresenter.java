/*
 * Backs a micro-lesson list screen with three calls. connectVM requests a page of lessons using an
 * int page number and the same filters as the home variant, then passes only the data list on.
 * showTinyClass supplies filter options from the model without a request. showSchoolGradeAndItems
 * loads one school's grades and items.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.ui.main.contract.TinyClassContract;

/**
 * 微课
 */

public class TinyClassPresenter extends TinyClassContract.Presenter {
    @Override
    public void connectVM(int page, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {
        mRxManage.add(mModel.getTinyClassFrgList(page,keyword,gradedesc,subjectdesc,bookletdesc,usertype,schid,idxshow)
                .subscribe(new RxSubscriber<BaseRespose<List<TinyClassDetail>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassDetail>> tinyClassDetails) {
                        // Only getData() is forwarded, with no item count, so the view gets just
                        // the list.
                        mView.showTinyClassList(tinyClassDetails.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void showTinyClass() {
        // All five option sets are read from the model synchronously, in the order grade type,
        // grade items, subject, volume and type.
        mView.showGradeAndItems(mModel.getGradeType(), mModel.getGradeTypeItems()
        , mModel.getSubject(), mModel.getVolume(),mModel.getType());
    }

    @Override
    public void showSchoolGradeAndItems(String schid) {
        mRxManage.add(mModel.getSchoolItem(schid)
                .subscribe(new RxSubscriber<BaseRespose<SchoolItem>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<SchoolItem> schoolItemBaseRespose) {
                        mView.showSchoolGradeAndItems(schoolItemBaseRespose.getData());
                    }
                }));
    }
}
