/*
 * Reads the stored update counter, adds one and writes the result through saveRejectCounter. The
 * save runs only for a value that the read emits, so a failed read writes nothing.
 */
package pl.wp.qualano.usecase

import app.update2.UpdateCounterRepository
import io.reactivex.Completable

class FlexibleUpdateCounterUseCase(
    private val flexibleUpdateCounterRepository: UpdateCounterRepository
) {

    fun incrementFlexibleUpdateCounter(): Completable {
        return flexibleUpdateCounterRepository.get()
            .map(::increment)
            .flatMapCompletable(::saveUpdateCounter)
    }

    private fun increment(value: Int) = value + 1

    private fun saveUpdateCounter(value: Int) =
        flexibleUpdateCounterRepository.saveRejectCounter(value)
}
