/*
 * Rx helpers that look up registered presenters of a class through Moviper and pair the result
 * with an originating event. The lookup comes as a Maybe of at most one presenter, a Single of
 * Optional, or a Single that fails with NoSuchElementException. The presenterEvent extensions
 * chain a lookup into the pairing helpers, so the caller gets the event back alongside the
 * presenter.
 */
package app.core

import java.util.NoSuchElementException
import app.view2.Presenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.util.Optional
import pl.wp.qualano.util.errorSingle

/**
 * singleElement completes empty when no presenter exists and signals an error when more than one
 * is registered.
 */
fun <PresenterType : Presenter<*>> presenterSingle(presenterTypeClass: Class<PresenterType>): Maybe<PresenterType> {
    return Moviper.getInstance().getPresenters(presenterTypeClass).singleElement()
}

// Emits an empty Optional when no presenter of the given type is available
fun <PresenterType : Presenter<*>> optionalPresenterSingle(presenterTypeClass: Class<PresenterType>): Single<Optional<PresenterType>> {
    // first takes the earliest emitted presenter, so with several registered the rest are ignored
    // instead of causing a failure.
    return Moviper.getInstance().getPresenters(presenterTypeClass).map { Optional(it) }.first(Optional<PresenterType>(null))
}

fun <PresenterType : Presenter<*>> presenterSingleOrError(presenterTypeClass: Class<PresenterType>): Single<PresenterType> {
    // Every upstream failure, whether no presenter, several presenters or an error from the
    // lookup, is replaced by one NoSuchElementException naming the class.
    return Moviper.getInstance().getPresenters(presenterTypeClass)
            .singleOrError()
            .onErrorResumeNext { NoSuchElementException("Cannot find $presenterTypeClass").errorSingle() }
}

/**
 * The supplier is invoked again for each emitted item, unlike pairWithOriginalEvent, which pairs
 * every item with one fixed value.
 */
fun <R, T> Observable<R>.pairWithEventSupplier(originalEvent: () -> T): Observable<Pair<T, R>> {
    return map { Pair<T, R>(originalEvent.invoke(), it) }
}

fun <R, T> Observable<R>.pairWithOriginalEvent(originalEvent: T): Observable<Pair<T, R>> {
    return map { Pair(originalEvent, it) }
}

fun <R, T> Maybe<R>.pairSingleWithEvent(originalEvent: T): Single<OptionalPair<T, R>> {
    // An empty Maybe still completes the Single, with the event paired to a null value.
    return this.map { OptionalPair<T, R>(originalEvent, it) }.toSingle(OptionalPair<T, R>(originalEvent, null))
}

fun <R, T> Single<R>.pairSingleOrErrorWithEvent(originalEvent: T): Single<Pair<T, R>> {
    return this.map { Pair(originalEvent, it) }
}

fun <OriginalEventType, PresenterType : Presenter<*>> OriginalEventType.presenterEventSingle(presenterTypeClass: Class<PresenterType>): Single<OptionalPair<OriginalEventType, PresenterType>> {
    return presenterSingle(presenterTypeClass).pairSingleWithEvent(this)
}

fun <OriginalEventType, PresenterType : Presenter<*>> OriginalEventType.presenterEventSingleOrError(presenterTypeClass: Class<PresenterType>): Single<Pair<OriginalEventType, PresenterType>> {
    return presenterSingleOrError(presenterTypeClass).pairSingleOrErrorWithEvent(this)
}
