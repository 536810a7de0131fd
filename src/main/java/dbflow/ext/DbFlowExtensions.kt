/*
 * Thin Kotlin wrappers that take a KClass instead of a Java Class and pass it on to the query
 * builder, plus an infix form of where.
 */
package dbflow.ext

import com.raizlabs.android.dbflow.sql.language.From
import query.QueryBuilder
import query.SelectStatement
import query.SqlOperator
import kotlin.reflect.KClass

fun <T : Any> select(modelClass: KClass<T>) = QueryBuilder.select(modelClass.java)

fun <T : Any> SelectStatement.selectFrom(modelClass: KClass<T>) = this.from(modelClass.java)

infix fun <T> From<T>.where(sqlOperator: SqlOperator) = this.where(sqlOperator)
