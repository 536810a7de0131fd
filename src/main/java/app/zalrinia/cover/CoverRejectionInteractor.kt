/*
 * Contract for recording that the cover's package offer was rejected.
 */
package app.zalrinia.cover

import source.BaseSource
import io.reactivex.Completable

interface CoverRejectionInteractor : BaseSource {
    fun getRejection() : Completable
}
