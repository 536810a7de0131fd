/*
 * Mapper that pulls the switch restriction out of the remote config data; it is the first map step
 * when the channel switch restriction is built.
 */
package pl.wp.qualano.viper.player.switch_restriction.remote_config

import model.RemoteConfigData
import pl.wp.qualano.data.entity.SwitchRestriction

internal object RemoteConfigToSwitchRestriction : (RemoteConfigData) -> SwitchRestriction {

    override fun
            invoke(remoteConfig: RemoteConfigData): SwitchRestriction = remoteConfig.switchRestriction
}
