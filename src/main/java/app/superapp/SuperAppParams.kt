/*
 * Builds the two query parameters for super app URLs: the fixed platform value "android" and the
 * app's version name from AppVersion.
 */
package app.superapp

import pl.wp.qualano.app.version.AppVersion

class SuperAppParams(
    private val appVersion: AppVersion
) {
    fun toQueryParams(): Map<String, String> {
        return mapOf(
            SUPERAPP_PLATFORM to "android",
            SUPERAPP_VERSION to appVersion.versionName()
        )
    }

    private companion object {
        private const val SUPERAPP_PLATFORM = "superappplatform"
        private const val SUPERAPP_VERSION = "superappversion"
    }
}
