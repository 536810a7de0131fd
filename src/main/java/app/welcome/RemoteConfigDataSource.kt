/*
 * Serves the remote config by delegating to the core provider. The provider is imported under an
 * alias because this package declares its own RemoteConfigSource.
 */
package app.welcome

import app.core.RemoteConfigSource as RemoteConfigProvider
import app.ui2.BaseInteractor

class RemoteConfigDataSource(
    private val remoteConfigProvider: RemoteConfigProvider

) : BaseInteractor(), RemoteConfigSource {

    override fun observeConfig() = remoteConfigProvider.getRemoteConfig()
}
