/*
 * Drives the agreements header. When a view attaches, it starts three subscriptions, each
 * registered with addDisposable: one for the free-channel count, one for accept clicks and one for
 * header clicks. An accept click hides the header, saves the agreements, refreshes the user,
 * rejects a user still missing required agreements, applies the GDPR acceptance event and then
 * routes onward. A header click opens the agreements screen.
 */
package pl.wp.qualano.viper.agreements_header

import model.Agreements
import app.model.User

import base.BasePresenter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import pl.wp.qualano.exception.agreements.MissingRequiredAgreementsException
import pl.wp.qualano.util.doOnNextOrError
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.gdpr.GdprEvent

import errorhandling.handle
import errorhandling.handleWithView

import contract.AgreementsHeaderInteractorContract
import contract.AgreementsHeaderRouting
import contract.AgreementsHeaderView

/**
 * @see AgreementsHeaderView
 */
class AgreementsHeaderPresenter(interactor: AgreementsHeaderInteractorContract,
                                routing: AgreementsHeaderRouting) :
    BasePresenter<AgreementsHeaderView, AgreementsHeaderInteractorContract, AgreementsHeaderRouting>(
        interactor = interactor,
        routing = routing) {

    /**
     * The observers read view, so they are started only after super.attachView has run.
     */
    override fun attachView(view: AgreementsHeaderView) {
        super.attachView(view)
        observeCountTilEnd()
        observeAcceptClicksTilDetach()
        observeHeaderClicksTilDetach()
    }

    private fun observeCountTilEnd() {
        // The timeout covers the wait before every item. A count that stalls for more than 500 ms
        // ends the stream with an error, and the count is hidden; a count of 0 also hides it.
        addDisposable(interactor.countAllChannels()
            .timeout(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { if (it == 0) view?.hideCount() else view?.showCount(it) },
                onError = {
                    view?.hideCount()
                    handle(it)
                }))
    }

    private fun observeAcceptClicksTilDetach() {
        // retry resubscribes to the click stream after any failure. A rejected accept, for example
        // a user still missing a required agreement, shows the error and the dialog but keeps
        // listening for the next click. routeToNext runs only when every step succeeds.
        addDisposable(
            view?.acceptClicks()
                ?.mapNonNullElements { view?.getAgreements() }
                ?.doOnNext(this::onAgreementsUpdated)
                ?.flatMapCompletableToItem { interactor.updateAgreements(it) }
                ?.flatMapSingle { refreshUser(it) }
                ?.doOnNext { checkRequiredAgreements(it) }
                ?.flatMapCompletableToItem { interactor.applyGdprEvent(GdprEvent.USER_BLOCKADE_ACCEPT) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNextOrError { view?.showAgreementsDialog() }
                ?.doOnError { handleWithView(it, view) }
                ?.retry()
                ?.subscribeObservableDefault(
                    onNextAction = { routing.routeToNext() },
                    onErrorAction = { handleWithView(it, view) })
        )
    }

    private fun observeHeaderClicksTilDetach() {
        addDisposable(view?.headerClicks()
            ?.subscribeObservableDefault(
                onNextAction = { routing.openAgreements() },
                onErrorAction = { handle(it) }))
    }

    private fun onAgreementsUpdated(@Suppress("UNUSED_PARAMETER") agreements: Agreements) {
        view?.hideHeader()
    }

    private fun refreshUser(@Suppress("UNUSED_PARAMETER") agreements: Agreements): Single<User> =
        interactor.refreshUser()

    private fun checkRequiredAgreements(user: User) {
        if (user.agreementsState.hasMissingRequired) {
            // Throwing inside doOnNext becomes an error on the stream, so the GDPR step is
            // skipped.
            throw MissingRequiredAgreementsException()
        }
    }

}
