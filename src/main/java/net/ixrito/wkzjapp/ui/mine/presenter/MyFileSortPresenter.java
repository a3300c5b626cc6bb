/*
 * Loads the user's sort categories for tiny classes, resources and questions, and files selected
 * items of each kind into a category. All three loaders deliver a BaseRespose of Sort lists to the
 * same mView.showSort, so the callback alone does not say which kind was asked for. Each add
 * method reports to its own success callback. Every subscription is registered with mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileSortContract;

public class MyFileSortPresenter extends MyFileSortContract.Presenter {

    /**
     * The loaders use the two-argument RxSubscriber with false, while the add requests below use
     * the one-argument form.
     */
    @Override
    public void getMyTinyClassSort() {
        mRxManage.add(mModel.getMyTinyClassSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> baseRespose) {
                        mView.showSort(baseRespose);
                    }
                }));
    }

    @Override
    public void getMyResourceSort() {
        mRxManage.add(mModel.getMyResourceSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> baseRespose) {
                        mView.showSort(baseRespose);
                    }
                }));
    }

    @Override
    public void getMyQuestionSort() {
        mRxManage.add(mModel.getMyQuestionSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> baseRespose) {
                        mView.showSort(baseRespose);
                    }
                }));
    }

    /**
     * Forwards the category id, item ids and type string to the model unchanged. The question and
     * resource variants below differ only in the model call and the view callback they report to.
     */
    @Override
    public void addTinyClassToSort(int tagid, List<Integer> resid, String type) {
        mRxManage.add(mModel.addTinyClassToSort(tagid, resid, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addTinyClassToSortSuccess(baseRespose);
                    }
                }));
    }

    @Override
    public void addQuestionToSort(int tagid, List<Integer> questid, String type) {
        mRxManage.add(mModel.addQuestionToSort(tagid, questid, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addQuestionToSortSuccess(baseRespose);
                    }
                }));
    }

    @Override
    public void addResourceToSort(int tagid, List<Integer> resid, String type) {
        mRxManage.add(mModel.addResourceToSort(tagid, resid, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addResourceToSortSuccess(baseRespose);
                    }
                }));
    }

}
