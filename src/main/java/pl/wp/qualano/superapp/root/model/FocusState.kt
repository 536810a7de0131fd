/*
 * Whether the app is in the foreground or the background.
 */
package pl.wp.qualano.superapp.root.model

enum class FocusState {
    FOREGROUND,
    BACKGROUND
}
