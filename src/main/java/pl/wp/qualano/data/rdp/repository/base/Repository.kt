package pl.wp.qualano.data.rdp.repository.base

import io.reactivex.Completable
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.specification.base.Specification

interface Repository<T> {
    fun add(items: Iterable<T>): Completable = TODO()

    fun add(item: T): Completable = TODO()

    fun clear(): Completable = TODO()

    fun count(specification: Specification): Observable<Int> = TODO()

    /**
     * Built on query: each emitted list yields its first element, and an empty list makes first()
     * throw, which reaches subscribers as onError.
     */
    fun first(specification: Specification) = query(specification)
            .map { list -> list.first() }!!

    fun query(specification: Specification): Observable<List<T>> = TODO()

    fun remove(items: Iterable<T>): Completable = TODO()

    fun remove(item: T): Completable = TODO()

    fun remove(specification: Specification): Completable = TODO()

    fun update(items: Iterable<T>): Completable = TODO()

    fun update(item: T): Completable = TODO()

    fun update(specification: Specification): Completable = TODO()
}
