package zalrinia

import reactive.Completable
import reactive.Single

/**
 * Remembers whether the user has rejected the lite package view.
 */
interface ZalriNiaRejectionStore {
    fun rejectPackageView(): Completable
    fun isPackageViewRejected(): Single<Boolean>
}
