package app.core

/**
 * Finds the first element in a [Collection] that meets the given [predicate] condition along with its index.
 *
 * This function provides similar behavior to [collection.indexOfFirst][indexOfFirst], but where
 * [indexOfFirst][indexOfFirst] returns the index of the found item, this function returns a [Pair].
 * The elements of the pair are the found element itself, and the index of the item in the collection.
 *
 * @param predicate A condition that must be fulfilled by the searched element.
 * @return A [Pair] containing the found element and its index or null if none is found.
 */
inline fun <T> Collection<T>.findFirstWithIndex(predicate: (T) -> Boolean): Pair<T, Int>? {
    // Stops at the first match, so with duplicates the lowest index wins; the index is the
    // position in iteration order of the collection.
    forEachIndexed { index, item ->
        if (predicate(item)) return item to index
    }
    // Reached for an empty collection or when no element satisfies the predicate.
    return null
}

/**
 * Checks if the Collection is null or empty.
 *
 * @return `true` if the Collection is null or empty, `false` otherwise.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Collection<*>?.isNullOrEmpty() = this == null || isEmpty()

/**
 * Returns the same instance when non-empty, so the caller keeps the concrete collection type Col.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified Type, reified Col : Collection<Type>> Col.nullIfEmpty(): Col? =
    if (isEmpty()) null else this

/**
 * Returns list of elements for indexes from [from] to (to - 1), stopping at the end of the list
 * or at the first null element.
 *
 * @param from starting position
 * @param to end position
 * @return list of elements for indexes from [from] to (to - 1)
 */
fun <T> List<T>.copyRangeUntilNull(from: Int, to: Int): List<T> {
    // A new list is built, so later changes to the source list do not show in the result.
    val result = mutableListOf<T>()
    // An empty range (to <= from) yields an empty list; a negative from reads null through
    // getOrNull and so also ends the copy.
    for (index in from until to) {
        // getOrNull returns null both past the end and for a stored null element, so either one
        // ends the copy; e.g. [a, b, null, d] with 0 until 4 gives [a, b].
        val elem = getOrNull(index) ?: break
        result += elem
    }
    return result
}
