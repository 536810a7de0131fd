/*
 * Implements RandomSource by delegating each call to the current thread's ThreadLocalRandom, so
 * threads share no generator state.
 */
package random

import randombase.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : RandomSource {

    /**
     * Bounds are half-open, with from inclusive and until exclusive; ThreadLocalRandom throws
     * IllegalArgumentException unless from is below until.
     */
    override fun nextInt(from: Int, until: Int): Int {
        val current = ThreadLocalRandom.current()
        return current.nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        val current = ThreadLocalRandom.current()
        return current.nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        val current = ThreadLocalRandom.current()
        return current.nextLong(from, until)
    }

    override fun getImpl(): Random {
        val random = ThreadLocalRandom.current()
        return random
    }
}
