/*
 * Casts that throw ClassCastException on a type mismatch, plus a no-op for discarding values.
 */
package app.core

import kotlin.reflect.KClass

fun <T : Any> Any.castTo(clazz: KClass<T>): T =
        clazz.java.cast(this)!!

fun <T> Any.castTo(clazz: Class<T>): T =
        clazz.cast(this)!!

fun Any?.ignoreValue() {}
