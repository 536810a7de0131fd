/*
 * Flattens a nested pair of flag, stream bundle and count into a triple ordered bundle, flag,
 * count: ((true, b), 3) becomes (b, true, 3).
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.qualano.data.bundle.StreamInfoBundle

internal object BundleTripleMapper : Function<Pair<Pair<Boolean, StreamInfoBundle>, Int>, Triple<StreamInfoBundle, Boolean, Int>> {

    override fun apply(parameterNestedPairWithInt: Pair<Pair<Boolean, StreamInfoBundle>, Int>) =
            Triple(parameterNestedPairWithInt.first.second, parameterNestedPairWithInt.first.first, parameterNestedPairWithInt.second)
}
