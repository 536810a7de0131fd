/*
 * Maps any PlayerException to Unit, which discards the error.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.qualano.exception.PlayerException

/**
 * Error is ignored
 */
object IgnoreErrorConsumer : Function<PlayerException, Unit> {

    /**
     * Returns Unit whatever the input, and reads nothing from it.
     */
    override fun apply(playerException: PlayerException) = Unit
}
