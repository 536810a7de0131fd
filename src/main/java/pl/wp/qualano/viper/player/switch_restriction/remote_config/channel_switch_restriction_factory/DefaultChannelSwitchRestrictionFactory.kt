/*
 * Builds each channel-switch restriction from ChannelSwitchRestrictionFactoryData by switching on
 * the requested type. initialCounter always passes through unchanged, while the remaining-switch
 * count and the timestamp are reset, decremented, zeroed or carried over.
 */
package pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory

import app.channelswitch2.ChannelSwitchRestrictionFactoryData
import app.model.ChannelSwitchRestriction
import org.joda.time.DateTime

class DefaultChannelSwitchRestrictionFactory : ChannelSwitchRestrictionFactory {
    override fun createRestriction(
        type: ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType,
        data: ChannelSwitchRestrictionFactoryData
    ): ChannelSwitchRestriction {
        with(data) {
            return when (type) {
                ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.START -> {
                    // Fresh start stamped with the current time; with initialCounter 5, the second
                    // argument becomes 4.
                    ChannelSwitchRestriction(
                        initialCounter,
                        initialCounter - 1,
                        DateTime.now().millis
                    )
                }
                ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.DECREASE_REMAINING_SWITCHES -> {
                    // Takes one from remainingSwitches, so 3 becomes 2, and keeps the earlier
                    // timestamp.
                    ChannelSwitchRestriction(
                        initialCounter,
                        remainingSwitches - 1,
                        timestamp
                    )
                }
                ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.START_TO_WAIT -> {
                    // Sets zero remaining switches and a timestamp waitValueInMillis ahead of now,
                    // for example now plus 60000.
                    ChannelSwitchRestriction(
                        initialCounter,
                        0,
                        DateTime.now().plusMillis(waitValueInMillis).millis
                    )
                }
                ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.WAIT -> {
                    // Stays at zero remaining switches and reuses the stored timestamp unchanged.
                    ChannelSwitchRestriction(
                        initialCounter,
                        0,
                        timestamp
                    )
                }
            }
        }
    }
}
