/*
 * Passes only data entities whose isActive() returns true and drops the rest.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.qualano.data.entity.DataEntity

internal object EntityFlagFilter : Predicate<DataEntity> {

    override fun test(it: DataEntity) = it.isActive()
}
