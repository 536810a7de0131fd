/*
 * Three levels of chat access: read, write or none.
 */
package pl.wp.qualano.chat.ui

enum class ChatAccess {
    READ,
    WRITE,
    NONE
}
