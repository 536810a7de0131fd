/*
 * Builds the current channel switch restriction by reading the remote config, then the stored
 * remaining switch count, then the stored timestamp, in that order, and passing them to a factory.
 * The restriction type is picked from the stored count and timestamp alone; the config supplies
 * only the initial counter and wait length. A failure in any of the three sources fails the whole
 * Single.
 */
package app.welletia

import app.channelswitch2.ChannelSwitchRestrictionFactoryData
import app.core.RemoteConfigSource
import app.model.ChannelSwitchRestriction
import app.model.RemoteConfig
import app.restriction.RestrictionTimestampStore
import app.switchrestriction.SwitchRestrictionRepository

import org.joda.time.DateTime

import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory
import pl.wp.qualano.viper.player.switch_restriction.remote_config.channel_switch_restriction_factory.ChannelSwitchRestrictionFactory.ChannelSwitchRestrictionType

import io.reactivex.Single

class GetChannelSwitchRestrictionFromRemoteConfig(
   private val remainingSwitchesRepository: SwitchRestrictionRepository,
   private val timestampRepository: RestrictionTimestampStore,
   private val remoteConfigProvider: RemoteConfigSource,
   private val channelSwitchRestrictionFactory: ChannelSwitchRestrictionFactory
) {

   fun getSwitchRestrictionStream(): Single<ChannelSwitchRestriction> {
      return remoteConfigProvider.getRemoteConfig()
         .map(RemoteConfig::switchRestriction)
         .flatMap { switchRestriction -> remainingSwitchesRepository.get().map { switchRestriction to it } }
         .flatMap { (switchRestriction, remainingSwitches) ->
            timestampRepository.get().map { timestamp ->
               Triple(switchRestriction, remainingSwitches, timestamp)
            }
         }
         .map { (switchRestriction, remainingSwitches, timestamp) ->
            val restrictionType = resolveRestrictionType(remainingSwitches, timestamp)
            val data = ChannelSwitchRestrictionFactoryData(
               remainingSwitches = remainingSwitches,
               timestamp = timestamp,
               initialCounter = switchRestriction.initialCounter,
               waitValueInMillis = switchRestriction.canSwitchInMillis
            )
            channelSwitchRestrictionFactory.createRestriction(restrictionType, data)
         }
   }

   /**
    * Worked cases: 3 remaining gives DECREASE_REMAINING_SWITCHES, 1 gives START_TO_WAIT, 0 with a
    * timestamp one minute ahead gives WAIT, while 0 with a past timestamp, or any negative count,
    * falls to START.
    */
   private fun resolveRestrictionType(
      remainingSwitches: Int,
      timestamp: Long
   ) = when {
      remainingSwitches > 1 -> ChannelSwitchRestrictionType.DECREASE_REMAINING_SWITCHES
      remainingSwitches == 1 -> ChannelSwitchRestrictionType.START_TO_WAIT
      // The timestamp is compared in epoch millis with the wall clock at mapping time, so a
      // timestamp equal to now already counts as elapsed.
      remainingSwitches == 0 &&
            timestamp > DateTime.now()
         .millis -> ChannelSwitchRestrictionType.WAIT
      else -> ChannelSwitchRestrictionType.START
   }
}
