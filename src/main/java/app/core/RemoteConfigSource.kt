/*
 * Source that emits the remote configuration once, as an RxJava Single.
 */
package app.core

import app.model.RemoteConfig
import io.reactivex.Single

interface RemoteConfigSource {
    fun getRemoteConfig(): Single<RemoteConfig>
}
