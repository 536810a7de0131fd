package app.welletia

import app.core.flatMapSingleAsync
import app.model.ChannelSwitchRestriction
import app.switchrestriction.SwitchRestrictionRepository

import xk.x_2

class ChannelSwitchRestrictionUseCase(
   private val remainingSwitchesRepository: SwitchRestrictionRepository,
   private var getChannelSwitchRestrictionFromRemoteConfig: GetChannelSwitchRestrictionFromRemoteConfig
) {
   /**
    * Each restriction from remote config first persists its remaining switch count, then is
    * emitted, so subscribers see a state already stored.
    */
   fun observeSwitchRestrictions(): x_2<ChannelSwitchRestriction> =
      getChannelSwitchRestrictionFromRemoteConfig.getSwitchRestrictionStream().flatMapSingleAsync {
         remainingSwitchesRepository.setRemainingSwitches(it.remainingSwitches)
      }
}
