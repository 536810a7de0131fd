/*
 * Immutable value pairing two switch counts with a millisecond timestamp.
 */
package app.model

data class ChannelSwitchRestriction(
    val initialCounter: Int,
    val remainingSwitches: Int,
    val canSwitchSinceTimestampInMillis: Long
)
