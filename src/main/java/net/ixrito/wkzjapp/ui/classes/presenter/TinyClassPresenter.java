/*
 * Requests a page of tiny classes for a kind given as a string, plus a keyword, and forwards the
 * response to showTinyClass. On failure it also asks the view to show an error tip. Here the kind
 * is a String, whereas the file presenter passes an int reskindid.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.ui.classes.contract.TinyClassContact;

public class TinyClassPresenter extends TinyClassContact.Presenter{

    @Override
    public void connectVM(int start, String reskind,String keyWord) {
        mRxManage.add(mModel.getTinyClassList(start,reskind,keyWord)
                .subscribe(new RxSubscriber<BaseRespose<MyTinyClassLevel>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(BaseRespose<MyTinyClassLevel> tinyClassList) {
                        mView.showTinyClass(tinyClassList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base subscriber's own handling happens
                        // before the view's error tip is shown.
                        super.onError(e);
                        mView.showErrorTip("");
                    }
                })
        );

    }
}
