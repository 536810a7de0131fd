/*
 * Caps an ElementSequence at count elements; each iterator() call starts its own countdown over a
 * fresh source iterator.
 */
package app.sequence

class TakeSequence<T>(
    private val sequence: ElementSequence<T>,
    private val count: Int
) : ElementSequence<T>, SequenceIterable<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // Skips the first n of the taken elements.
    override fun intersperse(n: Int): ElementSequence<T> {
        return if (n >= count) SequenceFactory.empty() else DropSequence(sequence, n, count)
    }

    // Takes at most n elements.
    override fun retryWhen(n: Int): ElementSequence<T> {
        // With count 5, retryWhen(8) returns this, while retryWhen(3) wraps the source again with
        // count 3.
        return if (n >= count) this else TakeSequence(sequence, n)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var left = count
        private val iterator = sequence.iterator()

        override fun hasNext(): Boolean {
            // left is tested first, so the source is not queried once the cap is reached.
            return left > 0 && iterator.hasNext()
        }

        override fun next(): T {
            // Checking before decrementing keeps left from going below zero.
            if (left == 0) throw NoSuchElementException()
            left--
            return iterator.next()
        }
    }
}
