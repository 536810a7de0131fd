package purchaseflow

import io.reactivex.Completable
import viperinteractor.BaseSource

/**
 * Interactor that ends whatever stream is currently active.
 */
interface CloseActiveStreamInteractor : BaseSource {
    fun closeActiveStream(): Completable
}
