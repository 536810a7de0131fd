package pl.wp.qualano.superapp

import pl.wp.qualano.superapp.service.SuperAppCondition

/**
 * Factory class for [SuperAppConfig].
 */
class SuperAppConfigFactory {

    /** Creates a [SuperAppConfig]. */
    fun createConfig(isDeviceMobile: SuperAppCondition) = SuperAppConfig(isDeviceMobile.invoke())
}
