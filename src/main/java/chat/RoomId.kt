/*
 * Gives a room id its own type while it is usually stored as a plain String at runtime.
 */
package chat

@JvmInline
value class RoomId(val value: String)
