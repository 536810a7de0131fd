/*
 * Maps every Unit emission to the fixed Boolean given at construction.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function

internal class ConstantBooleanMapper(private val value: Boolean) : Function<Unit, Boolean> {

    override fun apply(unit: Unit) = value
}
