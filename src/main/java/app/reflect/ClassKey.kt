/*
 * Keys that wrap the same KClass are equal and hash alike; toString prints its Java name.
 */
package app.reflect

import kotlin.reflect.KClass

class ClassKey(
    val klass: KClass<out TypeProvider>,
) {
    override fun equals(other: Any?): Boolean = other is ClassKey && klass == other.klass

    override fun hashCode(): Int = klass.hashCode()

    override fun toString(): String = klass.java.name
}
