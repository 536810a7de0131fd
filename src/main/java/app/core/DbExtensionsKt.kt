/*
 * Kotlin extensions over DBFlow query builders. They pass a KClass's Java class to from, fix the
 * ascending flag of orderBy, and compare a Boolean-converted property to true. They also turn
 * queries into RxJava Observables for counts and result lists.
 */
package app.core

import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.sql.language.Transformable
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty
import com.raizlabs.android.dbflow.sql.language.property.Property
import kotlin.reflect.KClass
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable
import io.reactivex.Observable

fun <T : Any> ModelQueriable<T>.countItems(): Observable<Int> {
    // count() yields a Long, and toInt() keeps only its low 32 bits, so a count above
    // Int.MAX_VALUE would wrap.
    return count().justOrEmpty().map { it.toInt() }
}

fun <TModel : Any> Select.selectFrom(
        table: KClass<TModel>): From<TModel> {
    return this.from(table.java)
}

fun TypeConvertedProperty<Int, Boolean>.isTrue(): Operator<Boolean> {
    return this.`is`(true)
}

fun <TModel : Any> Transformable<TModel>.orderByDesc(property: Property<out Any>): Where<TModel> {
    return this.orderBy(property, false)
}

fun <TModel : Any> Transformable<TModel>.orderByAsc(property: Property<out Any>): Where<TModel> {
    return this.orderBy(property, true)
}

fun <T : Any> ModelQueriable<T>.toList(): Observable<List<T>> {
    // queryList gives a Single, so the Observable emits exactly one list and then completes.
    return RXSQLite.rx(this)
            .queryList()
            .toObservable()
}
