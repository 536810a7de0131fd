package app.core

import com.raizlabs.android.dbflow.sql.language.From
import ff.RxQueryWrapper
import jf.OrderableQuery
import jf.OrderedQuery
import jf.QueryCondition
import jf.SelectQuery
import kf.ConvertedProperty
import kf.QueryProperty
import kotlin.reflect.KClass
import mf.DatabaseQuery
import io.reactivex.Observable

/**
 * Yields at most one item, the count narrowed to Int.
 */
fun <T : Any> DatabaseQuery<T>.countItems(): Observable<Int> {
    return justOrEmpty(count()).map { it.toInt() }
}

fun <TModel : Any> SelectQuery.selectFrom(
        table: KClass<TModel>): From<TModel> {
    return this.from(table.java)
}

/**
 * The column stores an Int that the converter maps to Boolean.
 */
fun ConvertedProperty<Int, Boolean>.isTrue(): QueryCondition<Boolean> {
    return this.`is`(true)
}

/**
 * Passing true to orderBy means descending here, false ascending.
 */
fun <TModel : Any> OrderableQuery<TModel>.orderByDesc(property: QueryProperty<out Any>): OrderedQuery<TModel> {
    return this.orderBy(property, true)
}

fun <TModel : Any> OrderableQuery<TModel>.orderByAsc(property: QueryProperty<out Any>): OrderedQuery<TModel> {
    return this.orderBy(property, false)
}

/**
 * Runs the query through the Rx wrapper and emits the whole result list at once.
 */
fun <T : Any> DatabaseQuery<T>.toList(): Observable<List<T>> {
    return RxQueryWrapper.wrap(this)
            .queryList()
            .toObservable()
}
