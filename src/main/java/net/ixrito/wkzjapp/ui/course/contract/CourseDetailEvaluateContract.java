/*
 * Declares the course comment MVP pieces: the Model loads one page of comments for a course as an
 * Observable, the Presenter's getCommentList requests it, and the View shows the wrapped comment
 * response.
 */
package net.ixrito.wkzjapp.ui.course.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;

import rx.Observable;

/**
 * 课程评论
 */

public interface CourseDetailEvaluateContract {

    interface View extends BaseView{
        void showComment(BaseRespose<CommentWithData> data);
    }

    interface Model extends BaseModel{
        Observable<BaseRespose<CommentWithData>> getCommentList(int course_id, int page);
    }

    abstract class Presenter extends BasePresenter<View,Model>{


        protected abstract void getCommentList(int subjectId, int page);
    }

}
