package pl.wp.qualano.superapp

/**
 * The superApp configuration.
 *
 * @property enabled A boolean representing whether or not the SuperApp feature is enabled.
 */
data class SuperAppConfig(val enabled: Boolean)
