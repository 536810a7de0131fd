/*
 * Builds the current channel-switch restriction from remote config and two stored values. It reads
 * the config and keeps its switch restriction texts, then fetches the remaining switch count and
 * then the expiration timestamp. The fetches run strictly one after another through flatMap, and
 * each step carries earlier values forward in a pair and then a triple. The last step picks a
 * restriction type from the count and timestamp and hands it to the factory, along with data built
 * from all three.
 */
package pl.wp.qualano.viper.player.switch_restriction.remote_config

import io.reactivex.Single
import model.ChannelSwitchRestriction
import org.joda.time.DateTime
import pl.wp.qualano.util.RemoteConfigProvider
import pl.wp.qualano.util.bundleWithSingle
import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory
import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.DECREASE_REMAINING_SWITCHES
import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.START
import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.START_TO_WAIT
import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType.WAIT
import restriction.SwitchRestrictionData
import switches.RemainingSwitchesRepository
import timestamp.TimestampRepository

class GetChannelSwitchRestrictionFromRemoteConfig(private val remainingSwitchesRepository: RemainingSwitchesRepository,
                                                  private val timestampRepository: TimestampRepository,
                                                  private val remoteConfigProvider: RemoteConfigProvider,
                                                  private val channelSwitchRestrictionFactory: ChannelSwitchRestrictionFactory) {

    operator fun invoke(): Single<ChannelSwitchRestriction> = remoteConfigProvider
            .getRemoteConfig()
            .map(RemoteConfigToSwitchRestriction)
            .flatMap { remainingSwitchesRepository.get().bundleWithSingle(it) }
            .flatMap { (switchRestriction, remainingSwitches) ->
                timestampRepository
                        .get()
                        .map(TimestampToTriple(switchRestriction, remainingSwitches))
            }
            .map { (switchRestriction, remainingSwitches, timestamp) ->
                channelSwitchRestrictionFactory.create(
                        restrictionType = restrictionTypeFor(remainingSwitches, timestamp),
                        switchRestrictionData = SwitchRestrictionData(
                                remainingSwitches = remainingSwitches,
                                switchRestrictionExpirationTime = timestamp,
                                desktopText = switchRestriction.desktopText,
                                mobileText = switchRestriction.mobileText
                        )
                )
            }

    // The timestamp is the moment the waiting period ends
    private fun restrictionTypeFor(remainingSwitches: Int, timestamp: Long) = when {
        // For example, 3 remaining switches gives DECREASE_REMAINING_SWITCHES.
        remainingSwitches > 1 -> DECREASE_REMAINING_SWITCHES
        // Exactly one switch left means this switch starts the waiting period.
        remainingSwitches == 1 -> START_TO_WAIT
        // At zero, the timestamp decides: an expiry one minute ahead of DateTime.now() in
        // milliseconds gives WAIT, while an expiry already past falls through to START. A negative
        // count also ends up in START.
        remainingSwitches == 0 && timestamp > DateTime.now().millis -> WAIT
        else -> START
    }
}
