/*
 * RxJava subscriber that routes every error to the abstract onError(ApiException), wrapping other
 * errors with code 1000; completion and items are ignored unless overridden.
 */
package net.ixrito.common.baserx;

import com.socks.library.KLog;

import rx.Subscriber;

public abstract class ErrorRxSubscriber<T> extends Subscriber<T> {
    private String TAG = "ErrorRxSubscriber";
    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
        KLog.e("TAG",e.getMessage());
        if(e instanceof ApiException){
            onError((ApiException) e);
        }else {
            onError(new ApiException(e,1000));
        }
    }

    @Override
    public void onNext(T t) {

    }

    protected abstract void onError(ApiException ex);

}
