/*
 * Turns the view's micro-lesson actions into model calls and passes each successful reply to the
 * view. Every subscription is added to mRxManage. mModel, mView and mContext are inherited from
 * the contract's Presenter and must be set before any action runs. Praise, favorite and visit use
 * the RxSubscriber constructor with false as the second argument, while the detail load and
 * comment submission use the one-argument form. Only the detail load and the visit record override
 * the error path.
 */
package net.ixrito.wkzjapp.newui.microlesson.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.newui.microlesson.contract.MicroLessonVideoDetailContract;

/**
 * Each action calls the same-named model method and reports success to the matching view
 * callback; errors go through RxSubscriber's default handling.
 */
public class MicroLessonVideoDetailPresenter extends MicroLessonVideoDetailContract.Presenter {

    @Override
    public void getMicroLessonVideoDetail(int msid) {
        mRxManage.add(mModel.getMicroLessonVideoDetail(msid)
                .subscribe(new RxSubscriber<BaseRespose<MicroLessonVideoDetail>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<MicroLessonVideoDetail> respose) {
                        // Whatever getData returns is passed on unchecked, so a reply without data
                        // reaches showMicroLessonVideoDetail as that value.
                        mView.showMicroLessonVideoDetail(respose.getData());
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base error handling runs first, then the same message also goes to
                        // the view's showErrorTip.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void praiseMicroLesson(int msid, String type) {
        mRxManage.add(mModel.praiseMicroLesson(msid, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        mView.praiseMicroLessonSuccess();
                    }
                }));
    }

    @Override
    public void favoriteMicroLesson(int msid, String type) {
        mRxManage.add(mModel.favoriteMicroLesson(msid, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        mView.favoriteMicroLessonSuccess();
                    }
                }));
    }

    @Override
    public void recordVisit(int msid) {
        mRxManage.add(mModel.recordVisit(msid)
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        mView.recordVisitSuccess();
                    }

                    // Left empty, so a failed visit record reaches neither the view nor
                    // RxSubscriber's default error handling; recordVisitSuccess is called only on
                    // success.
                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void submitMicroLessonVideoComment(int msid, String content, String score, String isanonymous) {
        // Unlike praise and favorite, this uses the one-argument RxSubscriber constructor; score
        // and isanonymous are passed through as strings unchanged.
        mRxManage.add(mModel.submitMicroLessonVideoComment(msid, content, score, isanonymous)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        mView.submitMicroLessonVideoCommentSuccess();
                    }
                }));
    }
}
