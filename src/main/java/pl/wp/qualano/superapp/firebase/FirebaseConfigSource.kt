package pl.wp.qualano.superapp.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import pl.wp.qualano.superapp.config.RemoteConfigSource

/** An abstraction providing access to fetched Firebase remote configuration. */
class FirebaseConfigSource(private val firebaseConfig: FirebaseRemoteConfig) :
    RemoteConfigSource {

    /**
     * This reads values straight from FirebaseRemoteConfig, so it should be obtained through
     * GetFetchedFirebaseConfig after Firebase is ready.
     */
    override fun getString(key: String): String = firebaseConfig.getString(key)
}
