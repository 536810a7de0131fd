/*
 * Declares closing the active stream as a Completable within the BaseSource contract.
 */
package purchaseflow

import io.reactivex.Completable
import source.BaseSource

interface CloseActiveStreamInteractor : BaseSource {
    fun closeActiveStream(): Completable
}
