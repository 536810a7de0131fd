/*
 * Makes all instances of one runtime class equal to each other, with a matching class-based hash.
 */
package app.core

open class AbstractSpecificationFactory {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
