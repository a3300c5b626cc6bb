/*
 * Loads one page of class homework through the model and passes the list to the view. The total
 * item count reported by the response is kept so hasMore can decide whether another page exists.
 * The subscription is registered with mRxManage. The view shows a loading indicator when the
 * request starts, which is stopped once data arrives, and gets an error tip on failure.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;

public class ClassHomeworkPresenter extends ClassHomeworkContract.Presenter{

    /**
     * Holds the item count from the latest successful response. It stays 0 until a response
     * arrives, so hasMore returns false before the first load.
     */
    private int pageCount = 0;

    @Override
    public void getClassHomework(int clsid, int start, String keyword) {
        mRxManage.add(mModel.getClassHomework(clsid,start,keyword)
                .subscribe(new RxSubscriber<BaseRespose<List<HomeworkPreview>>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(BaseRespose<List<HomeworkPreview>> homeWorkEachDays) {
                        // The count is stored before the view is updated, so a view callback that
                        // calls hasMore already sees the new total.
                        pageCount = homeWorkEachDays.getItemCount();

                        mView.showClassHomework(homeWorkEachDays.getData());

                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    /**
     * Returns true while the reported total exceeds the given offset. For example, a total of 25
     * with start 20 gives true, and start 25 gives false.
     */
    public boolean hasMore(int start){
        return pageCount > start;
    }
}
