package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.qualano.exception.PlayerException

/**
 * Pairs each exception with its cause, falling back to the exception itself when cause is null, so
 * the second value is never null.
 */
internal object ExceptionCauseMapper : Function<PlayerException, Pair<PlayerException, Throwable>> {

    // W przypadku gdy wyjatek nie zawiera w sobie wyjatku przyczyny, traktuj jako przyczyne samego siebie.
    override fun apply(parameterException: PlayerException) = parameterException to (parameterException.cause ?: parameterException)

}
