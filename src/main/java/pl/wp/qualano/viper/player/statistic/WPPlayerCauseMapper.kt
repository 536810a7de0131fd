package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.player.WPPlayerException
import pl.wp.qualano.exception.PlayerException

/**
 * Unwraps one level of WPPlayerException; any other throwable, or a WPPlayerException with no
 * cause, passes through unchanged.
 */
internal object WPPlayerCauseMapper : Function<Pair<PlayerException, Throwable>, Pair<PlayerException, Throwable>> {

    // W przypadku gdy wyjatek nie zawiera w sobie wyjatku przyczyny, traktuj jako przyczyne
    // pierwotnie obecny wyjatek w parametrze pairu.
    override fun apply(parameterPairContainingOriginalAndRealCause: Pair<PlayerException,
            Throwable>) = parameterPairContainingOriginalAndRealCause.first to ((parameterPairContainingOriginalAndRealCause.second as? WPPlayerException)
            ?.cause ?: parameterPairContainingOriginalAndRealCause.second)

}
