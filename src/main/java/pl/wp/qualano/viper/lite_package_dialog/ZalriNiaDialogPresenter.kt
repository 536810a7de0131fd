/*
 * Wires a dialog's close and confirm clicks to interactor and routing calls through three Rx
 * chains, each registered with addDisposable when the view attaches. Each chain reads
 * view.dialogType on the io scheduler at the time of the click, does any interactor work there,
 * and switches to the main thread before dismissing the dialog or routing. Confirm clicks feed two
 * chains that split by type: WHITE and PINK go through assignment, while BLUE only dismisses and
 * routes. Errors in every chain go to ErrorUtils.handleError with the view.
 */
package pl.wp.qualano.viper.lite_package_dialog

import base.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.exception.FailedToAssignZalriNiaException
import pl.wp.qualano.usecase.ZalriNiaDialogType
import pl.wp.qualano.util.ErrorUtils
import pl.wp.qualano.util.doOnPresenterMaybe
import pl.wp.qualano.util.flatMapCompletableKeepItem
import pl.wp.qualano.util.runOnNext
import pl.wp.qualano.util.subscribeWithHandlers
import pl.wp.qualano.util.throwIf
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

class ZalriNiaDialogPresenter(
        interactor: ZalriNiaDialogInteractor,
        routing: ZalriNiaDialogRouting
) : BasePresenter<ZalriNiaDialogView, ZalriNiaDialogInteractor, ZalriNiaDialogRouting>(interactor, routing) {

    override fun attachView(view: ZalriNiaDialogView) {
        super.attachView(view)

        // Close: the interactor saves this dialog type as closed, and dismissal comes only after
        // that save completes, so a failed save reaches the error handler and the dialog is not
        // dismissed.
        addDisposable(
                view.closeClicks()
                        .observeOn(Schedulers.io())
                        .flatMapSingle { Single.fromCallable { view.dialogType } }
                        .flatMapCompletableKeepItem { interactor.saveDialogClosed(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .runOnNext { view.dismissDialog() }
                        .subscribeWithHandlers(errorHandler = { ErrorUtils.handleError(it, view) })
        )

        // Routing to onZalriNiaAssigned happens only after the assignment reports success and
        // the user-changes refresh completes. A failed assignment is turned into
        // FailedToAssignZalriNiaException, so the dialog stays open.
        addDisposable(
                view.confirmClicks()
                        .observeOn(Schedulers.io())
                        .flatMapSingle { Single.fromCallable { view.dialogType } }
                        .filter { it == ZalriNiaDialogType.WHITE || it == ZalriNiaDialogType.PINK }
                        .flatMapSingle { interactor.assignZalriNia() }
                        .throwIf(FailedToAssignZalriNiaException()) { !it.isSuccess }
                        .observeOn(AndroidSchedulers.mainThread())
                        .runOnNext { view.dismissDialog() }
                        .observeOn(Schedulers.io())
                        .flatMapCompletableKeepItem {
                            // Runs on io after the dialog has been dismissed, so a refresh failure
                            // goes to the error handler while the dialog is already gone, and the
                            // routing call is skipped.
                            doOnPresenterMaybe<UserChangesPresenter> { refreshUserChanges() }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithHandlers(successHandler = { routing.onZalriNiaAssigned() }, errorHandler = { ErrorUtils.handleError(it, view) })
        )

        // BLUE confirm makes no interactor call. It dismisses the dialog, then calls
        // routing.onBlueDialogConfirmed. Confirm clicks for any type other than WHITE, PINK or
        // BLUE are dropped by the filters in both confirm chains.
        addDisposable(
                view.confirmClicks()
                        .observeOn(Schedulers.io())
                        .flatMapSingle { Single.fromCallable { view.dialogType } }
                        .filter { it == ZalriNiaDialogType.BLUE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .runOnNext { view.dismissDialog() }
                        .subscribeWithHandlers(successHandler = { routing.onBlueDialogConfirmed() }, errorHandler = { ErrorUtils.handleError(it, view) })
        )
    }
}
