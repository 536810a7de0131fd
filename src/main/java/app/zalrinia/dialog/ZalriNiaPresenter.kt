/*
 * Connects the dialog's accept and dismiss events to the interactor and the router while a view is
 * attached. On accept, the presenter reads the view's current dialog type, passes it to
 * interactor.rejectDialog, and then closes the view. Dismiss events feed two separate chains. For
 * WHITE or PINK, one chain fetches the interactor's result and ends at routing.onConfirmed. For
 * BLUE, the other chain closes the view and ends at routing.onDismissed. Each chain is registered
 * through addDisposable, switches threads with observeOn around the view and routing calls, and
 * sends errors to handleErrorInView.
 */
package app.zalrinia.dialog

import app.core.flatMapCompletableKeepingItem
import app.core.handleErrorInView
import app.core.runOnNextOrError
import app.core.subscribeSafely
import app.core.throwIfPredicate
import app.lite.result.ZalriNiaResult
import locator.ServiceLocator
import pl.wp.qualano.exception.FailedToAssignZalriNiaException
import pl.wp.qualano.usecase.ZalriNiaDialogType
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import app.view2.Presenter
import base.BasePresenter
import xk.b0_2
import xk.o_2
import xk.x_2

class ZalriNiaPresenter(
    interactor: ZalriNiaDialogPresenter,
    routing: ZalriNiaDialogView
) : BasePresenter<ZalriNiaDialogListener, ZalriNiaDialogPresenter, ZalriNiaDialogView>(interactor, routing),
    Presenter<ZalriNiaDialogListener> {
    override fun onViewAttached(view: ZalriNiaDialogListener) {
        super.onViewAttached(view)

        // fetchDialogType runs once per accept event, so view.dialogType is read again for each
        // event rather than captured when the view attaches.
        addDisposable(
            view.observeAccept()
                .observeOn(ll.a_2.c())
                .fetchDialogType { fetchDialogType(view, it) }
                .activateDialogType()
                .observeOn(al.a_2.a())
                .runOnNextOrError {
                    view.close()
                }
                .subscribeSafely(
                    onError = {
                        it.handleErrorInView(view)
                    }
                )
        )

        // Dismiss for WHITE or PINK types: fetch the result, fail with
        // FailedToAssignZalriNiaException when it is not a success, close the view, then
        // trigger user changes before showing the confirmation.
        addDisposable(
            view.observeDismiss()
                .observeOn(ll.a_2.c())
                .fetchDialogTypeForList { fetchDialogTypeForList(view, it) }
                .filter { isWhiteOrPink(it) }
                .hideDialogAfterType()
                .throwIfPredicate(FailedToAssignZalriNiaException()) { isNotAssigned(it) }
                .observeOn(al.a_2.a())
                .runOnNextOrError {
                    view.close()
                }
                .observeOn(ll.a_2.c())
                .requestUserChanges()
                .observeOn(al.a_2.a())
                .subscribeSafely(
                    onNext = {
                        showDialogOnView()
                    },
                    onError = {
                        handleError(view, it)
                    }
                )
        )

        // This chain gets the same dismiss events as the chain above. Its BLUE filter and that
        // chain's WHITE/PINK filter don't overlap, so for any type at most one chain goes on, and
        // a type outside those three is dropped by both.
        addDisposable(
            view.observeDismiss()
                .observeOn(ll.a_2.c())
                .fetchDialogTypeOnResume { fetchDialogTypeOnResume(view, it) }
                .filter { isBluePackage(it) }
                .observeOn(al.a_2.a())
                .runOnNextOrError {
                    view.close()
                }
                .subscribeSafely(
                    onNext = {
                        showPackageList()
                    },
                    onError = {
                        handleResumeError(view, it)
                    }
                )
        )
    }

    /**
     * The three extension helpers are identical: each sends every Unit event through flatMapSingle
     * with the given mapper, and only the name differs between the chains.
     */
    private fun o_2<Unit>.fetchDialogType(
        mapper: (Unit) -> b0_2<ZalriNiaDialogType>,
    ): o_2<ZalriNiaDialogType> {
        return flatMapSingle(mapper)
    }

    /**
     * The it parameter is unused, and the value comes only from view.dialogType at the time of the
     * call.
     */
    private fun fetchDialogType(view: ZalriNiaDialogListener, it: Unit) =
        x_2.y { view.dialogType }

    private fun o_2<Unit>.fetchDialogTypeOnResume(
        mapper: (Unit) -> b0_2<ZalriNiaDialogType>,
    ): o_2<ZalriNiaDialogType> {
        return flatMapSingle(mapper)
    }

    private fun fetchDialogTypeOnResume(view: ZalriNiaDialogListener, it: Unit) =
        x_2.y { view.dialogType }

    private fun o_2<Unit>.fetchDialogTypeForList(
        mapper: (Unit) -> b0_2<ZalriNiaDialogType>,
    ): o_2<ZalriNiaDialogType> {
        return flatMapSingle(mapper)
    }

    private fun fetchDialogTypeForList(view: ZalriNiaDialogListener, it: Unit) =
        x_2.y { view.dialogType }

    /**
     * Calls interactor.rejectDialog for each type, and the return type shows the same
     * ZalriNiaDialogType is passed downstream rather than a new value.
     */
    private fun o_2<ZalriNiaDialogType>.activateDialogType(): o_2<ZalriNiaDialogType> {
        return flatMapCompletableKeepingItem {
            interactor.rejectDialog(it)
        }
    }

    /**
     * Drops the incoming type and emits interactor.fetchResult() instead, because the type was
     * only needed for the WHITE/PINK filter upstream.
     */
    private fun o_2<ZalriNiaDialogType>.hideDialogAfterType():
            o_2<ZalriNiaResult> {
        return flatMapSingle {
            interactor.fetchResult()
        }
    }

    private fun isWhiteOrPink(it: ZalriNiaDialogType) =
        (it == ZalriNiaDialogType.WHITE || it == ZalriNiaDialogType.PINK)

    private fun isBluePackage(it: ZalriNiaDialogType) =
        it == ZalriNiaDialogType.BLUE

    /**
     * A result whose success is false makes throwIfPredicate raise
     * FailedToAssignZalriNiaException, so that chain reaches handleError instead of
     * requestUserChanges and showDialogOnView.
     */
    private fun isNotAssigned(it: ZalriNiaResult) = !it.success

    // Triggers the first available user-changes presenter, then passes the result on.
    private fun o_2<ZalriNiaResult>.requestUserChanges(): o_2<ZalriNiaResult> {
        return flatMapCompletableKeepingItem {
            ServiceLocator
                .getInstance()
                .get(UserChangesPresenter::class.java)
                .firstElement()
                .i { (it as UserChangesPresenter).emitTabTrigger() }
                .s()
        }
    }

    /**
     * Delegates to routing.onConfirmed, which in ZalriNiaRouter adds the is-active dialog
     * fragment.
     */
    private fun showDialogOnView() {
        routing.onConfirmed()
    }

    /**
     * handleError and handleResumeError both pass the throwable unchanged to handleErrorInView for
     * the given view.
     */
    private fun handleError(view: ZalriNiaDialogListener, throwable: Throwable) {
        throwable.handleErrorInView(view)
    }

    /**
     * Delegates to routing.onDismissed, which in ZalriNiaRouter starts the package list screen.
     */
    private fun showPackageList() {
        routing.onDismissed()
    }

    private fun handleResumeError(view: ZalriNiaDialogListener, throwable: Throwable) {
        throwable.handleErrorInView(view)
    }
}
