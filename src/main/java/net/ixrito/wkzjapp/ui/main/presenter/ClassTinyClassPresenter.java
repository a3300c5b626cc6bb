/*
 * Fetches the class's micro-lessons for a starting offset, class id, keyword and subject
 * description, and forwards the full response to the view. On failure the inherited error handling
 * runs first, and then the view shows the message as an error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassTinyClass;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;

/**
 * 班级-微课
 */

public class ClassTinyClassPresenter extends ClassTinyClassContract.Presenter {
    @Override
    public void connectVM(int start, String clsId,String keyword,String subjectdesc) {
        mRxManage.add(mModel.getClassTinyClass(start,clsId,keyword,subjectdesc)
                .subscribe(new RxSubscriber<BaseRespose<List<ClassTinyClass>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassTinyClass>> listBaseRespose) {
                        // The response wrapper is passed unchanged, so the view receives its data
                        // together with any other fields it carries.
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
