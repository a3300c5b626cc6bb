/*
 * Loads a class's member list page by page and, separately, its summary. The member request shows
 * a loading message on start, stops it when data arrives and then hands the whole MemberResponse
 * to the view. The summary request maps the response to its data before the subscriber sees it, so
 * the view receives a ClassPreview directly.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;

import rx.functions.Func1;

public class MembersListPresenter extends MembersListContract.Presenter {
    @Override
    public void getMembersListDataRequest(int clsid, int page, int size) {
        mRxManage.add(mModel.getMembersListData(clsid,page,size)
                .subscribe(new RxSubscriber<MemberResponse<List<Members>>>(mContext,false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(MemberResponse<List<Members>> members) {
                        // Loading stops before the data is handed over, the reverse of the order
                        // in the class detail presenter.
                        mView.stopLoading();
                        mView.returnMembersListData(members);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getClassDetail(int clsid) {
        mRxManage.add(mModel.getClassDetail(clsid)
                .map(new Func1<BaseRespose<ClassPreview>, ClassPreview>() {
                    @Override
                    public ClassPreview call(BaseRespose<ClassPreview> classPreviewBaseRespose) {
                        return classPreviewBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<ClassPreview>(mContext,false) {
                    @Override
                    protected void _onNext(ClassPreview classPreview) {
                        mView.showClassDetail(classPreview);
                    }
                }));
    }
}
