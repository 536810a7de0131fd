/*
 * Two states: unavailable, or available with QR text and description.
 */
package app.rennoro

internal sealed class RennoRoState {
    object ChatRoomUnavailable : RennoRoState()
    data class ChatRoomAvailable(val qrText: String, val description: String) : RennoRoState()
}
