package app.welletia

import app.model.ChannelSwitchRestriction
import io.reactivex.Single
import pl.wp.qualano.util.flatMapSingleWithCompletable
import app.switchrestriction.SwitchRestrictionRepository
import app.restriction.RestrictionTimestampStore

class ChannelSwitchRestrictionUseCase(
   private val remainingSwitchesRepository: SwitchRestrictionRepository,
   private var getChannelSwitchRestrictionFromRemoteConfig: GetChannelSwitchRestrictionFromRemoteConfig,
   private val timestampRepository: RestrictionTimestampStore
) {
   /**
    * Each restriction from remote config first persists its remaining switch count and its
    * timestamp (after the last switch, the end of the wait), then is emitted, so subscribers see a
    * state already stored.
    */
   fun observeSwitchRestrictions(): Single<ChannelSwitchRestriction> =
      getChannelSwitchRestrictionFromRemoteConfig.getSwitchRestrictionStream().flatMapSingleWithCompletable {
         remainingSwitchesRepository.setRemainingSwitches(it.remainingSwitches)
            .andThen(timestampRepository.saveTimestamp(it.canSwitchSinceTimestampInMillis))
      }
}
