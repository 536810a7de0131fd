/*
 * Contract for building a ChannelSwitchRestriction from factory data, with the enum choosing which
 * switch-limiting step the new restriction represents.
 */
package pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory

import app.channelswitch2.ChannelSwitchRestrictionFactoryData
import app.model.ChannelSwitchRestriction

interface ChannelSwitchRestrictionFactory {

    fun createRestriction(
        type: ChannelSwitchRestrictionType,
        data: ChannelSwitchRestrictionFactoryData
    ): ChannelSwitchRestriction

    enum class ChannelSwitchRestrictionType {
        START, DECREASE_REMAINING_SWITCHES, START_TO_WAIT, WAIT
    }
}
