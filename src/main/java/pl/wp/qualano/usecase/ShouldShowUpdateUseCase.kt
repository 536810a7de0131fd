package pl.wp.qualano.usecase

import app.update2.UpdateCounterRepository
import io.reactivex.Single

class ShouldShowUpdateUseCase(private val flexibleUpdateCounterRepository: UpdateCounterRepository) {

    fun shouldShowFlexibleUpdate(): Single<Boolean> = flexibleUpdateCounterRepository.get()
        .flatMap(::createUpdateCounterSingle)

    // show update prompt while the counter is below 3, then on every multiple of 3
    private fun createUpdateCounterSingle(value: Int): Single<Boolean> = Single
        .fromCallable { value.isUpdatePromptDue() }

    /**
     * 0, 1, 2, 3 → true; 4, 5 → false; 6 → true. Negative values are below 3, so true.
     */
    private fun Int.isUpdatePromptDue() = this < 3 || this % 3 == 0
}
