/*
 * Loads its elements as one ElementSequence and reports a count.
 */
package paging

import app.sequence.ElementSequence

interface PagedSource<T> {
    fun load(): ElementSequence<T>

    fun getCount(): Int
}
