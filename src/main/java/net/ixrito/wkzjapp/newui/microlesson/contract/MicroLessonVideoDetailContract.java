/*
 * Declares the three roles of the video detail screen. The Presenter is bound to one View and one
 * Model through BasePresenter and has one method per action. The Model returns each action as an
 * Rx Observable of BaseRespose, and the View has one callback per successful action.
 */
package net.ixrito.wkzjapp.newui.microlesson.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;

import rx.Observable;

public interface MicroLessonVideoDetailContract {
    public interface Model extends BaseModel {
        /**
         * Only the detail call has a typed payload; the other four actions return a raw
         * BaseRespose with no declared data type.
         */
        Observable<BaseRespose<MicroLessonVideoDetail>> getMicroLessonVideoDetail(int msid);
        Observable<BaseRespose> praiseMicroLesson(int msid, String type);
        Observable<BaseRespose> favoriteMicroLesson(int msid, String type);
        Observable<BaseRespose> recordVisit(int msid);
        /**
         * Score travels as a String rather than a number, alongside the cmttype and typeid that
         * pick what is commented on.
         */
        Observable<BaseRespose> submitMicroLessonVideoComment(int cmttype, String typeid, String score, String content);
    }

    interface View extends BaseView {
        void showMicroLessonVideoDetail(MicroLessonVideoDetail microLessonVideoDetail);
        void praiseMicroLessonSuccess();
        void favoriteMicroLessonSuccess();
        void recordVisitSuccess();
        void submitMicroLessonVideoCommentSuccess();
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getMicroLessonVideoDetail(int msid);
        public abstract void praiseMicroLesson(int msid, String type);
        public abstract void favoriteMicroLesson(int msid, String type);
        public abstract void recordVisit(int msid);
        public abstract void submitMicroLessonVideoComment(int cmttype, String typeid, String score, String content);
    }
}
