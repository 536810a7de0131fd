/*
 * Resets the flexible update reject counter by saving -1 through the repository and handing back
 * that save's Completable.
 */
package pl.wp.qualano.usecase

import app.update2.UpdateCounterRepository
import io.reactivex.Completable

class ClearUpdateCounterUseCase(private val flexibleUpdateCounterRepository: UpdateCounterRepository) {

    fun reset(): Completable = flexibleUpdateCounterRepository.saveRejectCounter(-1)
}
