/*
 * Intents the screen accepts; Reload is the only one declared.
 */
package pl.wp.qualano.superapp.sgwp

sealed interface SgwpIntent {
    data object Reload : SgwpIntent
}
