/*
 * Routes events by tag. register files a new subject under its tag, post sends the content to
 * every subject under that tag, and unregister removes one subject and drops the tag once its list
 * is empty. Each lookup and change of the map runs under the instance lock.
 */
package net.ixrito.common.baserx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus built on RxJava: each event name has a number of Subjects, and post sends to every
 * subscriber under that name.
 */
public class RxBus {
    private static RxBus instance;
    private final Map<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    /**
     * Registers an event source.
     */
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // Each registration gets its own PublishSubject, so a subscriber sees only events posted
        // after it subscribed. The serialized wrapper lets posts from several threads reach it one
        // at a time.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * Unregisters an event source.
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // Removal is by equality, so the observable that register returned must be passed back
            // unchanged.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * Sends an event.
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList;
        synchronized (this) {
            List<Subject> subjects = subjectMapper.get(tag);
            if (subjects == null || subjects.isEmpty()) {
                return;
            }
            // The list is copied under the lock and emitted outside it, so a subscriber that
            // registers or unregisters during delivery does not change the list being iterated.
            subjectList = new ArrayList<>(subjects);
        }
        for (Subject subject : subjectList) {
            subject.onNext(content);
        }
    }
}
