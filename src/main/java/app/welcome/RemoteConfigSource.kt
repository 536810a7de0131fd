/*
 * Source contract that supplies the remote config as a Single emitting one value or an error.
 */
package app.welcome

import source.BaseSource
import io.reactivex.Single
import app.model.RemoteConfig

interface RemoteConfigSource : BaseSource {

    fun observeConfig(): Single<RemoteConfig>
}
