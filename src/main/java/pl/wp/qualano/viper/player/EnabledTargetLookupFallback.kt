/*
 * Maps any incoming error to errorSingle of a NoSuchElementException naming EnabledTarget,
 * discarding the incoming error.
 */
package pl.wp.qualano.viper.player

import core.errorSingle
import enabled.EnabledTarget
import java.util.NoSuchElementException

internal val ENABLED_TARGET_LOOKUP_FALLBACK = { _: Throwable ->
    errorSingle<EnabledTarget>(NoSuchElementException("Cannot find ${EnabledTarget::class.simpleName}"))
}
