package app.viewmodel

/**
 * Holds additional information required during the creation of a ViewModel.
 */
public abstract class CreationExtras {
    /**
     * This map alone decides equals and hashCode. It is internal so MutableCreationExtras can copy
     * another instance's entries.
     */
    internal val extras: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    /**
     * Key for an object in [CreationExtras].
     */
    public interface ExtrasKey<T>

    /**
     * Return the value of the key, or null if the key was not set.
     */
    public abstract operator fun <T> get(key: ExtrasKey<T>): T?

    /**
     * Empty [CreationExtras] implementation with no initial values.
     */
    public object Empty : CreationExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }

    public companion object

    /**
     * Equality depends only on the map, so Empty equals a MutableCreationExtras holding no
     * entries.
     */
    override fun equals(other: Any?): Boolean = if (other is CreationExtras) {
        extras == other.extras
    } else false

    override fun hashCode(): Int = extras.hashCode()

    override fun toString(): String = "CreationExtras(extras=$extras)"
}
