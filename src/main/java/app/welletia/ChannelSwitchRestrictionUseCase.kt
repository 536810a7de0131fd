package app.welletia

import app.model.ChannelSwitchRestriction
import io.reactivex.Single
import pl.wp.qualano.util.flatMapSingleWithCompletable
import app.switchrestriction.SwitchRestrictionRepository

class ChannelSwitchRestrictionUseCase(
   private val remainingSwitchesRepository: SwitchRestrictionRepository,
   private var getChannelSwitchRestrictionFromRemoteConfig: GetChannelSwitchRestrictionFromRemoteConfig
) {
   /**
    * Each restriction from remote config first persists its remaining switch count, then is
    * emitted, so subscribers see a state already stored.
    */
   fun observeSwitchRestrictions(): Single<ChannelSwitchRestriction> =
      getChannelSwitchRestrictionFromRemoteConfig.getSwitchRestrictionStream().flatMapSingleWithCompletable {
         remainingSwitchesRepository.setRemainingSwitches(it.remainingSwitches)
      }
}
