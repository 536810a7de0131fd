/*
 * Forwards the rejection straight to ZalriNiaRejectionStore.rejectPackageView without any further
 * logic.
 */
package app.zalrinia.cover

import zalrinia.ZalriNiaRejectionStore
import io.reactivex.Completable
import app.ui2.BaseInteractor

class CoverRejectionInteractorImpl(private val rejectionRepository: ZalriNiaRejectionStore) : BaseInteractor(), CoverRejectionInteractor {
    override fun getRejection(): Completable =
            rejectionRepository.rejectPackageView()
}
