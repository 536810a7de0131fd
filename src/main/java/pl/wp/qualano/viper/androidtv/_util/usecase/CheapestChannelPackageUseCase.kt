/*
 * Picks the cheapest channel package from the first list the EldaLia query emits.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import eldalia.EldaLiaQuery
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentPlan
import io.reactivex.Single

class CheapestChannelPackageUseCase(private val loadEldaLia: EldaLiaQuery) {
    fun loadCheapestPackage(): Single<ChannelPackage> = loadEldaLia()
            .map(::cheapestPackage)
            .firstOrError()

    private fun cheapestPackage(packages: List<ChannelPackage>): ChannelPackage =
            packages.filter { it.cheapestPlan is PaymentPlan.With && it.position >= 0 }.minByOrNull { it.getCheapestAmountMinor() }
                    ?: error("None of the plans has set the cheapest plan field")
}
