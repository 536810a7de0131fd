package app.zalrinia.dialog

import pl.wp.qualano.usecase.ZalriNiaDialogType
import app.lite.result.ZalriNiaResult
import source.BaseSource
import xk.a_2
import xk.x_2

/**
 * Presenter contract for the lite package dialog: records a rejection and loads the package
 * result.
 */
interface ZalriNiaDialogPresenter : BaseSource {
    fun rejectDialog(type: ZalriNiaDialogType): a_2
    fun fetchResult(): x_2<ZalriNiaResult>
}
