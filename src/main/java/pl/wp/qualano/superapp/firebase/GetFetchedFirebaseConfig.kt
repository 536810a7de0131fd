package pl.wp.qualano.superapp.firebase

import kotlinx.coroutines.Deferred

/**
 * Use case for getting Firebase remote configurations.
 */
class GetFetchedFirebaseConfig(
    private val firebaseReady: Deferred<FirebaseReadySignal>,
    private val firebaseConfig: FirebaseConfigSource
) {

    /**
     * Waits until Firebase is ready and returns its configuration.
     */
    suspend fun fetchConfig(): FirebaseConfigSource {
        // Suspends until Firebase is ready. If the deferred fails, await rethrows that failure,
        // and if it never completes this never returns.
        firebaseReady.await()
        return firebaseConfig
    }
}
