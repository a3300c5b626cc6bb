/*
 * Loads the space class data of the given user and shows only its payload in the view, with the
 * subscription registered with mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.ui.mine.contract.MySpaceClassContract;

import rx.functions.Func1;

public class MySpaceClassPresenter extends MySpaceClassContract.Presenter{
    @Override
    public void connectVM(int userid) {
        mRxManage.add(mModel.getSomeOneSpaceClass(userid)
                .map(new Func1<BaseRespose<MySpaceClass>, MySpaceClass>() {
                    @Override
                    public MySpaceClass call(BaseRespose<MySpaceClass> mySpaceClassBaseRespose) {
                        return mySpaceClassBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<MySpaceClass>(mContext,false) {
                    @Override
                    protected void _onNext(MySpaceClass mySpaceClass) {
                        mView.showSomeOneSpaceClass(mySpaceClass);
                    }
                })
        );
    }
}
