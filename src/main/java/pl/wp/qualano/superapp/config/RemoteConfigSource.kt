package pl.wp.qualano.superapp.config

/**
 * An abstraction providing access to remote configuration.
 */
interface RemoteConfigSource {

    /**
     * Gets [String] configuration value for property with [key].
     */
    fun getString(key: String): String
}
