/*
 * Predicate that delegates to isPlayerDrmError on the given PlayerException.
 */
package pl.wp.qualano.viper.player

import pl.wp.qualano.exception.PlayerException

internal val DRM_ERROR_CHECK = { it: PlayerException -> it.isPlayerDrmError() }
