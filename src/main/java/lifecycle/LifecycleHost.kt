package lifecycle

/**
 * Marks a view or dialog that hosts its own lifecycle.
 */
interface LifecycleHost
