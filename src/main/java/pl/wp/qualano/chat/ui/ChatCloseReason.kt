/*
 * Lists the reasons a chat can be closed, server through logout.
 */
package pl.wp.qualano.chat.ui

enum class ChatCloseReason {
    CLOSED_BY_SERVER,
    FULLSCREEN_ENTERED,
    EXPLICIT,
    LOGOUT
}
