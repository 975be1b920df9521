/*
 * Publish-subscribe bus over a serialized PublishSubject. publish may be called from several
 * threads, and subscribers see only events published after they subscribe.
 */
package biz.brisarex.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus<T> {
    // internal
    private final Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());

    public void publish(T event) {
        subject.onNext(event);
    }

    public Observable<T> asObservable() {
        return subject;
    }
}
