package net.ixrito.common.baserx;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个页面（或presenter）的订阅和RxBus事件，clear时一并取消
 */
public class RxManager {
    public RxBus mRxBus = RxBus.getInstance();
    /**
     * 本页面注册过的事件名和事件源，clear时逐个取消注册
     */
    private final List<Object> mTags = new ArrayList<>();
    private final List<Observable<?>> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * RxBus注册监听，回调在主线程
     */
    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> mObservable = mRxBus.register(eventName);
        mTags.add(eventName);
        mObservables.add(mObservable);
        mCompositeSubscription.add(mObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 单纯的Observables 和 Subscribers管理
     */
    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    /**
     * 单个presenter生命周期结束，取消订阅和所有rxbus观察
     */
    public void clear() {
        mCompositeSubscription.unsubscribe();
        for (int i = 0; i < mTags.size(); i++) {
            mRxBus.unregister(mTags.get(i), mObservables.get(i));
        }
        mTags.clear();
        mObservables.clear();
    }

    /**
     * 发送rxbus
     */
    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
