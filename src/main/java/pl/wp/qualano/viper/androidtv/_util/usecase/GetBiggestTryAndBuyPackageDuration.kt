/*
 * Queries the package repository with the injected specification and reduces the returned package
 * list to a single Int duration through the private extension below.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.o_2
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification

class GetBiggestTryAndBuyPackageDuration(
    private val eldaLiaRepository: Repository<ChannelPackage>,
    private val eldaLiaSpecification: AllEldaLiaSpecification
) {
    operator fun invoke(): o_2<Int> {
        return eldaLiaRepository.query(eldaLiaSpecification)
                .map { it.loadBiggestTryAndBuyDuration() }
    }

    /**
     * Packages without paymentParameters are dropped, and an empty list makes maxBy return null,
     * so the result falls back to 0.
     */
    private fun List<ChannelPackage>.loadBiggestTryAndBuyDuration(): Int {
        return map { it.paymentParameters }
                .filterNotNull()
                .maxBy { it.period.g() }
                ?.period
                ?.g()
                ?: 0
    }
}
