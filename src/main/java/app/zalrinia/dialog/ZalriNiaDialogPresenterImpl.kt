/*
 * Implements the dialog presenter by delegating: rejections go to the dialog store, and results
 * come from the repository queried with the injected specification.
 */
package app.zalrinia.dialog

import app.ui2.BaseInteractor
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.lite_package.ZalriNiaResultSpecification
import pl.wp.qualano.usecase.ZalriNiaDialogType
import app.lite.result.ZalriNiaResult
import syvazo.prefs.ZalriNiaDialogStore
import io.reactivex.Single

class ZalriNiaDialogPresenterImpl(
    private val zalriNiaDialogRejectRepository: ZalriNiaDialogStore,
    private val zalriNiaRetrofitRepository: Repository<ZalriNiaResult>,
    private val zalriNiaResultSpecification: ZalriNiaResultSpecification
) : BaseInteractor(), ZalriNiaDialogPresenter {

    override fun rejectDialog(type: ZalriNiaDialogType) =
        zalriNiaDialogRejectRepository.setDialogRejected(type)

    /**
     * firstOrError keeps only the first emitted result and signals NoSuchElementException if the
     * stream completes without one.
     */
    override fun fetchResult(): Single<ZalriNiaResult> =
        zalriNiaRetrofitRepository.first(zalriNiaResultSpecification).firstOrError()
}
