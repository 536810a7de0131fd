/*
 * Unchecked error telling developers to call WPPlayerConfig.init in Application onCreate.
 */
package pl.wp.player.exception

internal class PlayerConfigNotInitializedException : RuntimeException() {

    override val message = "WPPlayerConfig was not initialized.\n" +
            "Add `WPPlayerConfig.init(this);` to Application onCreate"
}
