package app.welcome

import app.core.RemoteConfigProvider
import app.ui2.BaseInteractor

class RemoteConfigDataSource(
    private val remoteConfigProvider: RemoteConfigProvider

) : BaseInteractor(), RemoteConfigSource {

    /**
     * Passes straight through to the provider without caching.
     */
    override fun observeConfig() = remoteConfigProvider.observeConfig()
}
