/*
 * Reads the stored flexible-update counter, adds one to it and passes the sum to save, returning
 * the chain these calls build.
 */
package pl.wp.qualano.usecase

import flexibleupdate.FlexibleUpdateCounterRepository

class IncrementFlexibleUpdateCounter(
    private val flexibleUpdateCounterRepository: FlexibleUpdateCounterRepository,
) {

    operator fun invoke() = flexibleUpdateCounterRepository.get()
        .B { latest -> latest + 1 }
        .u(flexibleUpdateCounterRepository::save)
}
