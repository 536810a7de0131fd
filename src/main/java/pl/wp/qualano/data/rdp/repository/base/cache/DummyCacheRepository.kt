package pl.wp.qualano.data.rdp.repository.base.cache

import io.reactivex.a_2
import io.reactivex.m
import pl.wp.qualano.data.rdp.specification.base.Specification

abstract class DummyCacheRepository<T> : CacheRepository<T> {

    override fun add(specification: Specification, item: T) = a_2.a()

    override fun add(specification: Specification, items: Iterable<T>) = a_2.a()

    override fun update(specification: Specification, items: T) = a_2.a()

    override fun remove(specification: Specification) = a_2.a()

    override fun clear() = a_2.a()

    override fun query(specification: Specification): m<List<T>> = m.empty()

    override fun first(specification: Specification): m<T> = m.empty()
}
