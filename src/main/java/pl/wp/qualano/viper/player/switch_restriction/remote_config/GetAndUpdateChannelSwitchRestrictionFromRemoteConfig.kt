/*
 * Fetches the channel-switch restriction from remote config and hands its remaining-switch count
 * to the repository, returning a Single typed as the restriction.
 */
package pl.wp.qualano.viper.player.switch_restriction.remote_config

import io.reactivex.Single
import model.ChannelSwitchRestriction
import pl.wp.qualano.util.flatMapSingleWithCompletable
import remoteconfig.GetChannelSwitchRestrictionFromRemoteConfig
import repository.RemainingSwitchesRepository

class GetAndUpdateChannelSwitchRestrictionFromRemoteConfig(
        private val remainingSwitchesRepository: RemainingSwitchesRepository,
        private var getChannelSwitchRestrictionFromRemoteConfig: GetChannelSwitchRestrictionFromRemoteConfig
) {
    fun fetchAndUpdateRestriction(): Single<ChannelSwitchRestriction> = getChannelSwitchRestrictionFromRemoteConfig
            .fetch()
            .flatMapSingleWithCompletable {
                // Only the count is written; the restriction timestamp is not stored by this
                // class.
                remainingSwitchesRepository.updateRemainingSwitches(it.remainingSwitches)
            }

}
