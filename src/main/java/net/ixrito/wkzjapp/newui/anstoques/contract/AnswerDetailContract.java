/*
 * Declares the MVP pieces for the answer detail screen: the Model returns Rx Observables of
 * BaseRespose for loading an answer and for praising, collecting and commenting on it, the
 * Presenter's abstract methods mirror those four operations, and the View receives the loaded
 * AnswerDetail or a success callback for each action.
 */
package net.ixrito.wkzjapp.newui.anstoques.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;

import rx.Observable;

public interface AnswerDetailContract {
    interface  View extends BaseView{
        void showAnswerDetail(AnswerDetail answerDetail);
        void praiseSuccess();
        void collectSuccess();
        void commentSuccess();
    }

    interface  Model extends BaseModel{

        Observable<BaseRespose<AnswerDetail>> getAnswerDetail(int answerid);
        Observable<BaseRespose> praise(int answerid,String type);
        Observable<BaseRespose> collect(int answerid,String type);
        Observable<BaseRespose> comment(int answerid,String cmtid,String content);
    }

    /**
     * Bound to this View and Model through BasePresenter's type parameters, so implementations
     * reach both through these interfaces.
     */
    abstract class Presenter extends BasePresenter<View,Model>{

        public abstract void getAnswerDetail(int answerid);
        public abstract void praise(int answerid,String type);
        public abstract void collect(int answerid,String type);
        public abstract void comment(int taskid,String cmtid ,String content);
    }

}
