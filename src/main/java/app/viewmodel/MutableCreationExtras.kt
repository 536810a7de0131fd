package app.viewmodel

/**
 * Mutable [CreationExtras], starting with a copy of the given [initialExtras].
 */
public class MutableCreationExtras(
    initialExtras: Map<ExtrasKey<*>, Any?>
) : CreationExtras() {

    /**
     * Copies the entries, so later sets do not change the source instance.
     */
    @JvmOverloads
    public constructor(initialExtras: CreationExtras = CreationExtras.Empty) : this(initialExtras.extras)

    /**
     * Associates the given [key] with the given [t].
     *
     * If a value is already associated with the [key], the old value will be replaced with
     * [t].
     */
    public operator fun <T> set(key: ExtrasKey<T>, t: T) {
        extras[key] = t
    }

    /**
     * Returns the value associated with the given [key].
     */
    override fun <T> get(key: ExtrasKey<T>): T? {
        // Unchecked, but set only stores a value whose type matches its key.
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    init {
        extras.putAll(initialExtras)
    }
}
