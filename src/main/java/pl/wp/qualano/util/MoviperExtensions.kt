/*
 * Pairs an event with a value from an Rx source, and looks up presenters of a given class from the
 * Moviper registry as a Maybe, a Single of Optional, or a Single that fails. The
 * bundleEventWithPresenter and pairEventWithPresenter helpers combine the two: they fetch the
 * presenter, then put the receiver first in the pair.
 */
package pl.wp.qualano.util

import app.core.OptionalPair
import app.view2.Presenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.NoSuchElementException

/**
 * Bundle the event that has arrived with something - some 'original event' or something related to the moviper event chain
 */
fun <R, T> Observable<R>.bundleWith(originalEvent: () -> T): Observable<Pair<T, R>> =
        this.map { Pair(originalEvent(), it) }

/**
 * Unlike the lambda overload above, the value is fixed once and reused for every item.
 */
fun <R, T> Observable<R>.bundleWith(originalEvent: T): Observable<Pair<T, R>> =
        this.map { Pair(originalEvent, it) }

/**
 * An empty Maybe still yields an OptionalPair whose second value is null, so the Single always succeeds.
 */
fun <R, T> Maybe<R>.bundleWith(originalEvent: T): Single<OptionalPair<T, R>> =
        map { OptionalPair<T, R>(originalEvent, it) }.toSingle(OptionalPair(originalEvent, null))

fun <R, T> Single<R>.bundleWith(originalEvent: T): Single<Pair<T, R>> =
        map { Pair(originalEvent, it) }

/**
 * Succeeds even when no presenter is registered; the pair's second value is then null.
 */
fun <OriginalEventType, PresenterType : Presenter<*>> OriginalEventType.bundleEventWithPresenter(presenterTypeClass: Class<PresenterType>): Single<OptionalPair<OriginalEventType, PresenterType>> =
        getFirstPresenterMaybe(presenterTypeClass).bundleWith(this)

/**
 * Fails with the NoSuchElementException below when the lookup does not yield exactly one
 * presenter.
 */
fun <OriginalEventType, PresenterType : Presenter<*>> OriginalEventType.pairEventWithPresenter(presenterTypeClass: Class<PresenterType>): Single<Pair<OriginalEventType, PresenterType>> =
        getFirstPresenterOrError(presenterTypeClass).bundleWith(this)

/**
 * Completes empty when no presenter matches; more than one match makes it fail with an error
 * rather than pick one.
 */
fun <PresenterType: Presenter<*>> getFirstPresenterMaybe(presenterTypeClass: Class<PresenterType>): Maybe<PresenterType> =
        Moviper.getInstance()
                .getPresenters(presenterTypeClass)
                .singleElement()

/**
 * With several matches the earliest emitted one is wrapped; with none, an Optional holding null is
 * emitted.
 */
fun <PresenterType: Presenter<*>> getFirstPresenterOptional(presenterTypeClass: Class<PresenterType>): Single<Optional<PresenterType>> =
        Moviper.getInstance()
                .getPresenters(presenterTypeClass)
                .map { Optional(it) }
                .first(Optional(null))

/**
 * singleOrError fails on zero or several matches; either error is replaced by a
 * NoSuchElementException naming the class.
 */
fun <PresenterType: Presenter<*>> getFirstPresenterOrError(presenterTypeClass: Class<PresenterType>): Single<PresenterType> =
        Moviper.getInstance()
                .getPresenters(presenterTypeClass)
                .singleOrError()
                .onErrorResumeNext { _: Throwable -> NoSuchElementException("Cannot find $presenterTypeClass").errorSingle() }
