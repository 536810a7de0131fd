/*
 * Holds a mutable running total that add raises in place.
 */
package counter

data class DeltaCounter(var count: Int = 0) {

    infix fun add(that: Int) {
        count += that
    }
}
