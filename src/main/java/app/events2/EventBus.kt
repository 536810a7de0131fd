/*
 * Broadcasts each posted event to the current subscribers of events through a PublishSubject,
 * without replaying earlier ones.
 */
package app.events2

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class EventBus<E : AppEvent> : EventSink<E> {
    private val subject = PublishSubject.create<E>()
    val events: Observable<E> = subject
    override fun post(event: E) {
        subject.onNext(event)
    }
}
