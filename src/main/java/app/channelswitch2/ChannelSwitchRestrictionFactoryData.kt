/*
 * Immutable value holder grouping switch counts, a timestamp and a millisecond wait.
 */
package app.channelswitch2

data class ChannelSwitchRestrictionFactoryData(
    val remainingSwitches: Int,
    val timestamp: Long,
    val initialCounter: Int,
    val waitValueInMillis: Int,
)
