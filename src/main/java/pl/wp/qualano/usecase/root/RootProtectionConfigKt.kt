/*
 * Exposes RootProtectionConfig from ConfigProvider as a Deferred, with an empty protected list as
 * the fallback default.
 */
package pl.wp.qualano.usecase.root

import kotlinx.coroutines.Deferred
import pl.wp.qualano.config.ConfigProvider

fun ConfigProvider.rootProtectionConfig(): Deferred<RootProtectionConfig> =
    getConfigOrDefault(
        RootProtectionConfig.serializer(),
        default = RootProtectionConfig(),
    )
