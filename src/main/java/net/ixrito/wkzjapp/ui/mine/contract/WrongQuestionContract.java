/*
 * Declares two flows for wrong questions. The query takes a page plus five string filters (type,
 * subject, grade, chapter and question content), and the View receives a wrapped list of
 * WrongQuestion. The delete call takes a list of question ids and yields a raw BaseRespose, which
 * goes to deleteWrongQuestionSuccess.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.WrongQuestion;

import rx.Observable;

public interface WrongQuestionContract {
    interface Model extends BaseModel {

        Observable<BaseRespose<List<WrongQuestion>>> getWrongQuestions(int page,String type, String subject, String grade, String chapter, String questionContent);
        Observable<BaseRespose> deleteWrongQuestion(List<Integer> qis);
    }

    interface View extends BaseView {

        void showQuestions(BaseRespose<List<WrongQuestion>> baseRespose);

        void deleteWrongQuestionSuccess(BaseRespose baseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The Presenter methods are protected, so only subclasses and classes in this package can
         * call them.
         */
        protected abstract void getWrongQuestions(int page,String type, String subject, String grade, String chapter, String questionContent);

        protected abstract void deleteWrongQuestion(List<Integer> qis);
    }
}
