package net.ixrito.common.baserx;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Manages the subscriptions and RxBus events of one screen (or presenter); clear cancels them all.
 */
public class RxManager {
    public RxBus mRxBus = RxBus.getInstance();
    /**
     * Event names and sources this screen registered; clear unregisters them one by one.
     */
    private final List<Object> mTags = new ArrayList<>();
    /**
     * mTags and mObservables are kept in step: entry i of each comes from the same on call, which
     * clear relies on.
     */
    private final List<Observable<?>> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Registers an RxBus listener; callbacks come on the main thread.
     */
    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> mObservable = mRxBus.register(eventName);
        mTags.add(eventName);
        mObservables.add(mObservable);
        // Errors are only printed. An exception thrown by action1 ends this subscription, so that
        // listener gets no further events.
        mCompositeSubscription.add(mObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Management of plain Observables and Subscribers.
     */
    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    /**
     * The presenter's life has ended: unsubscribe and drop all RxBus observers.
     */
    public void clear() {
        // A CompositeSubscription stays unsubscribed after this, so anything later passed to add
        // or on is unsubscribed at once.
        mCompositeSubscription.unsubscribe();
        for (int i = 0; i < mTags.size(); i++) {
            mRxBus.unregister(mTags.get(i), mObservables.get(i));
        }
        mTags.clear();
        mObservables.clear();
    }

    /**
     * Posts on RxBus.
     */
    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
