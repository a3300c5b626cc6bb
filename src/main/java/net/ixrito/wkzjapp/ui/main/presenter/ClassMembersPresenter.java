/*
 * Requests a page of members for a class id, starting offset and search keyword from the model,
 * and hands the whole response to the view. The subscription is added to mRxManage, and no error
 * callback is overridden here, so failures get only the base subscriber's handling.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;

/**
 * 班级成员
 */

public class ClassMembersPresenter extends ClassMembersContract.Presenter {
    @Override
    public void connectVM(String clsId,int start,String keyword) {
        mRxManage.add(mModel.getClassMembers(clsId,start,keyword)
                .subscribe(new RxSubscriber<MemberResponse<List<Members>>>(mContext,false) {
                    @Override
                    protected void _onNext(MemberResponse<List<Members>> listClassMainResponse) {
                        mView.showClassMembers(listClassMainResponse);
                    }
                }));
    }
}
