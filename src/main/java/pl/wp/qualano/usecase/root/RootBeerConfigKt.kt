/*
 * Exposes RootBeerConfig from ConfigProvider as a Deferred, passing a disabled config as the
 * fallback default.
 */
package pl.wp.qualano.usecase.root

import kotlinx.coroutines.Deferred
import pl.wp.qualano.config.ConfigProvider

fun ConfigProvider.rootBeerConfig(): Deferred<RootBeerConfig> =
    getConfigOrDefault(
        RootBeerConfig.serializer(),
        default = RootBeerConfig(),
    )
