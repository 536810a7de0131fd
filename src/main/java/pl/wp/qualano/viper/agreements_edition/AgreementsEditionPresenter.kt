/*
 * Wires the view's event streams to the interactor and routing when a view is attached, and passes
 * each subscription to addDisposable. Saving follows a fixed chain: read the view's current
 * agreements, save them, refresh the user from the remote source, and apply a GDPR accept or
 * reject event. The consent flag from that chain then picks between the GDPR screen and closing.
 * It also loads the free-channel count and the locally stored agreements to fill the view, and
 * routes back and retry clicks.
 */
package pl.wp.qualano.viper.agreements_edition

import bf.Agreements
import app.model.User

import base.BasePresenter

import io.reactivex.rxkotlin.subscribeBy

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import pl.wp.qualano.util.doOnNextOrError
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.gdpr.GdprEvent

import ui.AgreementsEditionContract
import ui.AgreementsEditionRouting
import ui.AgreementsEditionView

import pl.wp.qualano.util.ErrorHandler

class AgreementsEditionPresenter(
        interactor: AgreementsEditionContract,
        routing: AgreementsEditionRouting
) : BasePresenter<AgreementsEditionView, AgreementsEditionContract, AgreementsEditionRouting>(interactor, routing) {
    override fun attachView(attachingView: AgreementsEditionView) {
        // This must run first so that `view` is set before the null-safe chains below read it.
        super.attachView(attachingView)

        // onAgreementsSaved is called as soon as the agreements are read, before the save request
        // has finished.
        view?.agreementsChangeEvents()
                ?.mapNonNullElements { view?.currentAgreements() }
                ?.doOnNext { view?.onAgreementsSaved() }
                ?.flatMapCompletableToItem { interactor.saveAgreements(it) }
                ?.flatMapSingle { interactor.refreshUser() }
                ?.map { it.consents.hasToAgreeGdpr }
                ?.flatMapCompletableToItem {
                    // If hasToAgreeGdpr is true, REJECT is applied and the true value later
                    // triggers navigateToGdpr. If it is false, ACCEPT is applied and the screen
                    // closes.
                    if (it) interactor.applyGdprEvent(GdprEvent.USER_EDITION_REJECT)
                    else interactor.applyGdprEvent(GdprEvent.USER_EDITION_ACCEPT)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNextOrError { view?.hideLoading() }
                ?.subscribeObservableDefault(
                        { if (it) routing.navigateToGdpr() else routing.close() },
                        { ErrorHandler.handleError(it, view) }
                ).let { addDisposable(it) }

        // A back click closes the screen without saving anything.
        view?.backClicks()?.subscribeObservableDefault(
                { routing.close() },
                { ErrorHandler.handleError(it, view) }
        ).let { addDisposable(it) }

        // Both an error and a count of 0 show the empty state. Errors are only logged and never
        // passed to handleError, so the user sees no error message.
        interactor.countAllFreeChannels()
                .N(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view?.showEmptyState()
                            ErrorHandler.logError(it)
                        },
                        onSuccess = { freeChannelsCount ->
                            if (freeChannelsCount != 0) {
                                // For example, a count of 3 shows 3 here, while 0 falls through to
                                // the empty state.
                                view?.showFreeChannelsCount(freeChannelsCount)
                            } else {
                                view?.showEmptyState()
                            }
                        }
                ).let { addDisposable(it) }

        // Only the personalization and marketing consents of the stored user reach the view.
        interactor.loadLocalUser()
                .map { it.toAgreements() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ErrorHandler.handleError(it, view) },
                        onSuccess = { view?.showAgreements(it) }
                ).let { addDisposable(it) }

        // A retry click leads to goBack, unlike a back click, which leads to close.
        view?.retryClicks()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                        { routing.goBack() },
                        { ErrorHandler.handleError(it, view) }
                ).let { addDisposable(it) }
    }

    /**
     * Declared as a member extension, so it can only be called inside this presenter.
     */
    fun User.toAgreements() = Agreements(
            personalization = consents.personalization,
            marketingAgreement = consents.marketingAgreement
    )
}
