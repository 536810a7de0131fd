package scope

/**
 * A simple helper class for registering [AutoCloseable] implementations, optionally by key,
 * and closing them all on [clear].
 */
class CloseableRegistry {
    // A map storing and providing access to registered [AutoCloseable] implementations.
    // Adding under an existing key replaces and closes the previous closeable.
    private val closeables: MutableMap<String, AutoCloseable?> = mutableMapOf()
    // Closeables registered without a key.
    private val closeablesSet = mutableSetOf<AutoCloseable>()
    /**
     * Guards both collections; isClosed itself is read outside this lock.
     */
    private val lock = Any()

    /**
     * Volatile so a clear() on one thread is seen by later add calls on other threads.
     */
    @Volatile private var isClosed = false

    /**
     * Adds a closeable to the registry. If the registry has been cleared, the newly added closeable
     * is closed immediately.
     *
     * @param closeable - an [AutoCloseable] that should be closed when the registry is cleared
     */
    fun addCloseable(closeable: AutoCloseable) {
        if (isClosed) {
            // The isClosed check is not covered by the lock, so this can race with clear().
            closeQuietly(closeable)
            return
        }

        synchronized(lock) { closeablesSet += closeable }
    }

    /**
     * Adds a closeable to the registry with the specified `key` to uniquely identify it. If the registry
     * has been cleared, the newly added closeable is closed immediately.
     *
     * @param key - An identifier for the `AutoCloseable`
     * @param closeable - an [AutoCloseable] that should be closed when the registry is cleared
     */
    fun addCloseableForKey(key: String, closeable: AutoCloseable) {
        if (isClosed) {
            closeQuietly(closeable)
            return
        }

        // The replaced closeable is closed outside the lock; on a new key put returns null and
        // nothing is closed.
        val oldCloseable = synchronized(lock) { closeables.put(key, closeable) }
        closeQuietly(oldCloseable)
    }

    /**
     * Clears the registry. Closes all registered closeables.
     */
    fun clear() {
        if (isClosed) {
            return
        }
        isClosed = true

        synchronized(lock) {
            // Keyed entries are closed but stay in the map, so getCloseableForKey still returns
            // them after clear().
            closeables.values.forEach { closeQuietly(it) }
            closeablesSet.forEach { closeQuietly(it) }
            closeablesSet.clear()
        }
    }

    /**
     * Retrieves a previously provided `AutoCloseable` implementation. Returns `null` if no
     * `AutoCloseable` is found with the specified `key`.
     *
     * @param key - uniquely identifies the `AutoCloseable`
     * @return the `AutoCloseable` for the specified `key`
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseableForKey(key: String): T? {
        return synchronized(lock) {
            // The cast is unchecked: a wrong T only fails with ClassCastException where the caller
            // uses the result.
            closeables.get(key)
        } as T?
    }

    private fun closeQuietly(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // A failing close() propagates as RuntimeException; inside clear() it stops the
                // remaining closes.
                throw RuntimeException(e)
            }
        }
    }
}
