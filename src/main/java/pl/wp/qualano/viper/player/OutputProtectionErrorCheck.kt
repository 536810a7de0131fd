/*
 * Predicate that delegates to isInsufficientOutputProtectionError on the given PlayerException.
 */
package pl.wp.qualano.viper.player

import pl.wp.qualano.exception.PlayerException

internal val OUTPUT_PROTECTION_ERROR_CHECK = { it: PlayerException -> it.isInsufficientOutputProtectionError() }
