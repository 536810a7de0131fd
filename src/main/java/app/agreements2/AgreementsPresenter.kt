/*
 * Drives the agreements screen; when a view attaches it starts three RxJava subscriptions, each
 * registered through addDisposable, for the free-channel header, the confirm flow and the
 * privacy-policy link. The confirm flow reads the checkbox states and shows loading. It then saves
 * the agreements, syncs the local user, rejects a user who still needs GDPR consent and applies
 * the blockade-accept config, then opens the main screen. The view is reached through the nullable
 * view property, so callbacks that arrive after detach do nothing.
 */
package app.agreements2

import app.model.Agreements
import app.model.User
import app.view2.Presenter
import base.BasePresenter
import app.core.flatMapCompletableToItem
import app.core.doOnNextOrError
import app.core.handleError
import app.core.handleErrorInView
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import pl.wp.qualano.exception.agreements.MissingRequiredAgreementsException
import pl.wp.qualano.util.gdpr.GdprEvent
import java.util.concurrent.TimeUnit

class AgreementsPresenter(interactor: AgreementsInteractor,
                          routing: AgreementsRouting)
    : BasePresenter<AgreementsView, AgreementsInteractor, AgreementsRouting>(interactor, routing), Presenter<AgreementsView> {

    override fun attachView(attachingView: AgreementsView) {
        super.attachView(attachingView)
        bindCountableChange()
        bindSyncUser()
        bindLinkClick()
    }

    private fun bindLinkClick() {
        view?.privacyPolicyClicks()?.subscribeObservableDefault(onNext = { onPrivacyPolicyClicked() }, onError = ::onPrivacyPolicyError).let(::addDisposable)
    }

    private fun onPrivacyPolicyClicked() {
        routing.openPrivacyPolicy()
    }

    private fun onPrivacyPolicyError(error: Throwable) {
        error.handleError()
    }

    /**
     * The 500 ms timeout means a slow or silent count source also ends in onCountError, which
     * falls back to the uncountable header.
     */
    private fun bindCountableChange() {
        interactor.countFreeChannels()
                .timeout(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ::onCountError, onNext = ::onCountLoaded)
                .let(::addDisposable)
    }

    /**
     * Zero is treated as uncountable: a count of 12 shows the countable header with 12, but 0
     * shows the generic header.
     */
    private fun onCountLoaded(count: Int) {
        if (count != 0) {
            view?.showChannelsAmount(count)
        } else {
            view?.showUncountableHeader()
        }
    }

    private fun onCountError(error: Throwable) {
        view?.showUncountableHeader()
        error.handleError()
    }

    /**
     * Each step starts only after the previous one finishes. Any error ends this subscription and
     * reaches onSyncError, including the exception thrown in checkRequiredAgreements. observeOn
     * moves to the main thread before hideLoading runs.
     */
    private fun bindSyncUser() {
        view?.confirmClicks()
                ?.mapNonNullElements { readAgreementsFromView() }
                ?.doOnNext { onAgreementsChanged(it) }
                ?.flatMapCompletableToItem(::saveAgreementsStep)
                ?.flatMapSingle(::syncLocalUserSingle)
                ?.doOnNext(::checkRequiredAgreements)
                ?.flatMapCompletableToItem(::acceptBlockade)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNextOrError(::onRequestFinished)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(onNext = ::onSyncSuccess, onError = ::onSyncError)
                .let(::addDisposable)
    }

    /**
     * Throwing inside doOnNext becomes an error signal, so the blockade is not accepted and the
     * main screen is not opened while consent is still required.
     */
    private fun checkRequiredAgreements(user: User) {
        if (user.userAgreements.isGdprAgreementRequired) {
            throw MissingRequiredAgreementsException()
        }
    }

    private fun syncLocalUserSingle(agreements: Agreements): Single<User> = interactor.syncLocalUser()

    private fun saveAgreementsStep(agreements: Agreements): Completable = interactor.saveAgreements(agreements)

    private fun onAgreementsChanged(agreements: Agreements) {
        view?.showLoading()
    }

    /**
     * Yields null once the view is detached.
     */
    private fun readAgreementsFromView() = view?.getAgreements()

    private fun onSyncError(error: Throwable) {
        error.handleErrorInView(view)
    }

    private fun onSyncSuccess(user: User) {
        routing.openMain()
    }

    private fun onRequestFinished() {
        view?.hideLoading()
    }

    private fun acceptBlockade(user: User): Completable = interactor.applyGdprConfig(GdprEvent.USER_BLOCKADE_ACCEPT)

}
