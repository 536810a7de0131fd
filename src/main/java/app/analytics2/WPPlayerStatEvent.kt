package app.analytics2

/**
 * Base for player stat events: a title plus per-event properties.
 */
abstract class WPPlayerStatEvent(val title: String) {

    /**
     * The map and its values may be null; subclasses narrow the type.
     */
    abstract val properties: Map<String, Any?>?
}
