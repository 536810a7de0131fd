/*
 * Builds a channels-filter subject that starts at ALL and replays its latest value to new
 * subscribers.
 */
package app.streams

import app.core.ItemConsumer
import app.core.toObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import pl.wp.qualano.data.entity.ChannelsFilter
import io.reactivex.Observable

class ChannelsFilterStore {
    /**
     * Each call creates a new subject, so readers and writers share a filter only if they get the
     * same instance.
     */
    fun channelsFilterSubject(): Subject<ChannelsFilter> = BehaviorSubject.createDefault(ChannelsFilter.ALL)

    fun asObservable(
            subject: Subject<ChannelsFilter>
    ): Observable<ChannelsFilter> = subject

    fun asConsumer(
            subject: Subject<ChannelsFilter>
    ): ItemConsumer<ChannelsFilter> = subject.toObserver()
}
