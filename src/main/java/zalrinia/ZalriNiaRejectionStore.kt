/*
 * Declares storing and reading, as Rx types, whether the package view was rejected.
 */
package zalrinia

import io.reactivex.Completable
import io.reactivex.Single

interface ZalriNiaRejectionStore {
    fun rejectPackageView(): Completable
    fun isPackageViewRejected(): Single<Boolean>
}
