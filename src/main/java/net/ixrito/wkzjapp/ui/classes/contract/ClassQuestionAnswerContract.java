/*
 * Contract for a class's question-and-answer list with two independent flows: a paged listing
 * through getQuestionList and a deletion by question id through deleteQuestion. Each Presenter
 * method pairs with one Model Observable and one View callback.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;

import rx.Observable;

public interface ClassQuestionAnswerContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionAnswerList(int classId, int pageIndex);

        /**
         * Uses a raw BaseRespose because deletion carries no payload, so the View is only told
         * that it succeeded.
         */
        Observable<BaseRespose> deleteQuestionAnswer(int questionId);
    }

    interface View extends BaseView {
        void showQuestionList(List<QuestionAnswerBean> questionAnswerBeen);

        void deleteQuestionSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void getQuestionList(int classId, int pageIndex);

        abstract public void deleteQuestion(int questionId);
    }

}
