/*
 * Fetches the analyses of one question by its int id. The model's
 * BaseRespose<List<StandardAnalysis>> result is the same type showAnalysis receives, and connectVM
 * takes the same questionId argument as getQuestionAnalysis.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.StandardAnalysis;

import rx.Observable;

public interface QuestionDetailContract {

    interface View extends BaseView {
        void showAnalysis(BaseRespose<List<StandardAnalysis>> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void connectVM(int questionId);

    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<StandardAnalysis>>> getQuestionAnalysis(int questionId);
    }

}
