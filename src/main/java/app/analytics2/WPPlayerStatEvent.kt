package app.analytics2

/**
 * Base for player stat events: a title plus per-event properties.
 */
abstract class WPPlayerStatEvent(val title: String) {

    /**
     * Values may be null; subclasses narrow the map type.
     */
    abstract val properties: Map<String, Any?>
}
