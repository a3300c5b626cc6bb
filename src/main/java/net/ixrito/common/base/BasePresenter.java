package net.ixrito.common.base;

import android.content.Context;

import net.ixrito.common.baserx.RxManager;

/**
 * Base presenter: holds the view and the model; subscriptions are managed together by mRxManage.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        // onStart runs only after both view and model are set, so overrides may use either.
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
