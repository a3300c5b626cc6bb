/*
 * Loads one page of a class's micro-lessons through the model and passes the list to the view. The
 * total item count from the response is kept for hasMore. The subscription is registered with
 * mRxManage. No loading indicator is shown, and errors only reach the base subscriber.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;

public class ClassMicroLessonPresenter extends ClassMicroLessonContract.Presenter {

    /**
     * Holds the item count from the latest successful response. It is 0 before any load, so
     * hasMore is false until data arrives.
     */
    private int itemCount = 0;

    @Override
    public void getMicroLessonList(int clsid, int start) {
        mRxManage.add(mModel.getMicroLessonList(clsid,start)
                .subscribe(new RxSubscriber<BaseRespose<List<MicroLesson>>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(BaseRespose<List<MicroLesson>> listBaseRespose) {
                        // Stored before the view receives the list, so paging checks made from the
                        // view see the current total.
                        itemCount = listBaseRespose.getItemCount();

                        mView.showMicroLessonList(listBaseRespose.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Returns true when the reported total is greater than the offset. For example, a total of 12
     * with start 10 gives true, and start 12 gives false.
     */
    public boolean hasMore(int start){
        return itemCount > start;
    }
}
