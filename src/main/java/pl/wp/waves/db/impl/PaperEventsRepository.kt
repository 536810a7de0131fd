/*
 * Stores statistic events in Paper books, one book per EventGroup. Each event is kept under its
 * id, and its attributes are the stored value. Both mappers convert between domain events and
 * PaperStatisticEvent. Reads and deletes walk the keys of each group's book.
 */
package pl.wp.waves.db.impl

import com.pacoworks.rxpaper2.RxPaperBook
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.waves.core.EventRepository
import pl.wp.waves.mapper.Mapper
import pl.wp.waves.model.EventGroup
import pl.wp.waves.model.StatisticEvent

class PaperEventsRepository(
    private val statisticsEventToPaperStatisticEventMapper: Mapper<StatisticEvent, PaperStatisticEvent>,
    private val paperStatisticsEventToStatisticEventMapper: Mapper<PaperStatisticEvent, StatisticEvent>
) : EventRepository {

    /**
     * Deletes each key emitted by the flowable from the given group's book.
     */
    private fun deleteEventFromGroup(observable: Flowable<String>, eventGroup: EventGroup) =
        observable
            .flatMapCompletable {
                RxPaperBook.with(eventGroup.groupName)
                    .delete(it)
                    .w()
            }

    /**
     * Emits every EventGroup constant, so callers can visit every book.
     */
    private fun getEventGroupsObservable() = Observable.fromIterable(EventGroup.values().toList())

    /**
     * Combines the read attributes with the id and group, then maps the result to a domain event;
     * an empty Maybe stays empty.
     */
    private fun mapToStatisticEvent(maybe: Maybe<Map<String, Any>>, id: String, eventGroup: EventGroup) =
        maybe.map { attrs ->
            paperStatisticsEventToStatisticEventMapper.map(
                PaperStatisticEvent(
                    id,
                    eventGroup,
                    attrs
                )
            )
        }

    override fun addEvent(event: StatisticEvent): Completable {
        return Single
            .fromCallable {
                // Mapping inside fromCallable turns a mapper exception into an error of the
                // returned Completable instead of throwing at call time.
                statisticsEventToPaperStatisticEventMapper.map(event)
            }
            .flatMapCompletable {
                // The book is chosen by the mapped group and the key by the id, so writing the
                // same id in the same group again replaces the earlier entry.
                RxPaperBook.with(it.group.groupName)
                    .write(it.id, it.attributes)
            }
    }

    /**
     * Deletes every key in every group's book, and the groups are processed concurrently.
     */
    fun clear(): Completable {
        return getEventGroupsObservable()
            .flatMapCompletable { eventGroup ->
                val observable = RxPaperBook
                    .with(eventGroup.groupName)
                    .keys()
                    .flattenAsFlowable {
                        it
                    }

                deleteEventFromGroup(
                    observable,
                    eventGroup
                )
            }
    }

    /**
     * Each key is read and mapped separately; onErrorComplete drops a key whose read or mapping
     * fails, so one bad entry does not end the stream.
     */
    override fun getEvents(group: EventGroup): Flowable<StatisticEvent> {
        return RxPaperBook
            .with(group.groupName)
            .keys()
            .flattenAsFlowable {
                it
            }
            .flatMapMaybe { id ->
                mapToStatisticEvent(
                    RxPaperBook
                        .with(group.groupName)
                        .read<Map<String, Any>>(id)
                        .toMaybe(),
                    id,
                    group
                )
                    .onErrorComplete()
            }
    }

    /**
     * The ids carry no group, so each id is deleted from every group; ids [5, 7] produce deletes
     * of keys "5" and "7" in each book.
     */
    override fun removeEvents(ids: List<Long>) =
        getEventGroupsObservable()
            .flatMap { eventGroup ->
                Observable.fromIterable(ids)
                    .map { id -> Pair(eventGroup, id.toString()) }
            }
            .flatMapCompletable {
                deleteEventFromGroup(
                    Flowable.just(it.second),
                    it.first
                )
            }
}
