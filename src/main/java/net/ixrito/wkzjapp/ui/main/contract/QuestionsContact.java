/*
 * Sets out the view, presenter and model roles for a paged question list filtered by g_id and
 * s_id. connectVM takes the same arguments as getQuestions, whose BaseRespose<List<Question>>
 * result matches the parameter of showQuestions.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Question;

import rx.Observable;

public interface QuestionsContact {


    interface View extends BaseView {
        void showQuestions(BaseRespose<List<Question>> data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void connectVM(int pageIndex,String g_id, String s_id);

    }

    interface Model extends BaseModel {

        Observable<BaseRespose<List<Question>>> getQuestions(int pageIndex,String g_id, String s_id);
    }
}
