/*
 * Holds one process-wide serialized publish subject. post pushes an event to current subscribers,
 * and toObservable filters by type, so events posted before a subscription are not delivered to
 * it.
 */
package cn.teltevex.appsupport.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 描述：事件总线，post 的事件发给订阅了该事件类型的所有观察者（在 post 的线程上）
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    /**
     * Serialization keeps onNext calls from several threads from overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
