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
 * 用RxJava实现的事件总线：每个事件名对应若干个Subject，post时发给该名下的全部订阅者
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
     * 注册事件源
     */
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消注册事件源
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 发送事件
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList;
        synchronized (this) {
            List<Subject> subjects = subjectMapper.get(tag);
            if (subjects == null || subjects.isEmpty()) {
                return;
            }
            subjectList = new ArrayList<>(subjects);
        }
        for (Subject subject : subjectList) {
            subject.onNext(content);
        }
    }
}
