/*
 * Exposes the Firebase config fetch as a suspend function returning RemoteConfigSource, wrapped in
 * a SuspendingLazy that callers invoke to await it.
 */
package pl.wp.qualano.superapp.config

import pl.wp.qualano.coroutines.util.SuspendingLazy
import pl.wp.qualano.superapp.firebase.GetFetchedFirebaseConfig

object ConfigModule {

    fun provideGetConfig(getFetchedFirebaseConfig: GetFetchedFirebaseConfig): suspend () -> RemoteConfigSource {
        return SuspendingLazy {
            getFetchedFirebaseConfig.fetchConfig()
        }
    }
}
