/*
 * Asks the model for the chapter marks of one live session by liveid and passes the whole
 * LiveChapterMarkList response to showLiveChapterMark.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveChapterMarkList;
import net.ixrito.wkzjapp.ui.mine.contract.LiveChaptersMarkContract;

public class LiveChaptersPresenter extends LiveChaptersMarkContract.Presenter{

    @Override
    public void getLiveChapterMark(int liveid) {
        // Only _onNext is overridden, so failures are handled only by RxSubscriber's own error
        // path.
        mModel.getLiveChapterMark(liveid)
                .subscribe(new RxSubscriber<BaseRespose<LiveChapterMarkList>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<LiveChapterMarkList> baseRespose) {
                        mView.showLiveChapterMark(baseRespose);
                    }
                });
    }
}
