/*
 * Carries whether selection has been switched on or off.
 */
package app.events3

data class SelectionChangeEvent(
    val isEnabled: Boolean
)
