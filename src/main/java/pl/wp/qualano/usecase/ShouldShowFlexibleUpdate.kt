package pl.wp.qualano.usecase

import di.FlexibleUpdateCounterRepository
import io.reactivex.Single

/**
 * Depending on the stored counter decides if the flexible update should be offered:
 * for counts below 3 and for every multiple of 3.
 */
class ShouldShowFlexibleUpdate(
    private val flexibleUpdateCounterRepository: FlexibleUpdateCounterRepository
) {

    /**
     * Counts 0, 1 and 2 always show the prompt; after that only 3, 6, 9 and so on, so 4 and 5
     * return false.
     */
    operator fun invoke(): Single<Boolean> = flexibleUpdateCounterRepository.get()
        .flatMap { value ->
            Single.fromCallable { value < 3 || value % 3 == 0 }
        }
}
