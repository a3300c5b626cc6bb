/*
 * Loads the analysis entries for one question id and hands the whole response to the view. No
 * error callback is overridden, so a failed request gets only the base subscriber's handling.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.StandardAnalysis;
import net.ixrito.wkzjapp.ui.main.contract.QuestionDetailContract;

/**
 * 试题详情
 */

public class QuestionDetailPresenter extends QuestionDetailContract.Presenter {
    @Override
    public void connectVM(int questid) {
        mRxManage.add(mModel.getQuestionAnalysis(questid)
                .subscribe(new RxSubscriber<BaseRespose<List<StandardAnalysis>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<StandardAnalysis>> baseRespose) {
                        mView.showAnalysis(baseRespose);
                    }
                }));
    }

}
