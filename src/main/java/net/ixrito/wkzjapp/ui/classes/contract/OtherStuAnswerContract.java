/*
 * Contract for viewing other students' answers to one question of a homework. connectVM takes both
 * the homework id and the question id, which are the same arguments as the Model query, and the
 * View receives the wrapped OtherStuAnswer.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.OtherStuAnswer;

import rx.Observable;

public interface OtherStuAnswerContract {

    interface Model extends BaseModel{
        Observable<BaseRespose<OtherStuAnswer>> getOtherAnswer(int homeWorkId,int questionId);
    }

    interface View extends BaseView{
        void showOtherStuAnswer(BaseRespose<OtherStuAnswer> otherStuAnswer);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        abstract public void connectVM(int homeWorkId, int questionId);
    }

}
