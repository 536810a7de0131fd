/*
 * Thin Kotlin extensions that shorten query building: a KClass overload of from, fixed-flag
 * ordering shortcuts, and RxJava Observable wrappers for counting and listing results.
 */
package pl.wp.qualano.util

import com.raizlabs.android.dbflow.sql.language.From
import io.reactivex.Observable
import kotlin.reflect.KClass

fun <TModel : Any> m9.m_2.from(table: KClass<TModel>): From<TModel> = a(table.java)

fun n9.c_2<Int, Boolean>.isTrue(): m9.h_2<Boolean> = k(true)

/**
 * Both ordering helpers call b with the same property and differ only in the flag: true here,
 * false below.
 */
fun <TModel> m9.n_2<TModel>.orderByAscending(property: n9.a_2<*>): m9.o_2<TModel> = this.b(property, true)
fun <TModel> m9.n_2<TModel>.orderByDescending(property: n9.a_2<*>): m9.o_2<TModel> = this.b(property, false)

fun <T> p9.c_2<T>.countAsObservable(): Observable<Int> = count().asObservable().map { it.toInt() }

fun <T> p9.c_2<T>.toListObservable(): Observable<List<T>> =
        i9.a_2.a(this).f().toObservable()
