/*
 * Declares the dialog's data operations: recording that a dialog type was rejected, and fetching
 * one result asynchronously.
 */
package app.zalrinia.dialog

import pl.wp.qualano.usecase.ZalriNiaDialogType
import app.lite.result.ZalriNiaResult
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Single

interface ZalriNiaDialogPresenter : BaseSource {
    fun rejectDialog(type: ZalriNiaDialogType): Completable
    fun fetchResult(): Single<ZalriNiaResult>
}
