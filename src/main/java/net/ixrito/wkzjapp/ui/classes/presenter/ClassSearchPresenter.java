/*
 * Runs a paged class search by keyword and passes the full response to the view; because _onError
 * is not overridden, failures go to RxSubscriber's default handling.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.ui.classes.contract.ClassSearchContract;

public class ClassSearchPresenter extends ClassSearchContract.Presenter{
    @Override
    public void getClassSearchDataRequest(String keyword, int page) {
        // Uses the one-argument RxSubscriber constructor, unlike the list presenters that pass
        // false.
        mRxManage.add(mModel.getClassSearchData(keyword,page).subscribe(new RxSubscriber<BaseRespose<List<ClasssSearch>>>(mContext) {
            @Override
            protected void _onNext(BaseRespose<List<ClasssSearch>> classsSearches) {
                mView.returnClassSearchData(classsSearches);
            }
        }));
    }
}
