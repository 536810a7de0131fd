package app.agreements2

import app.model.Agreements
import app.model.User
import app.view2.Presenter
import base.BasePresenter
import app.core.flatMapCompletableToItem
import app.util.handleError
import app.util.handleErrorInView
import app.util.mapNotNullObservable
import app.util.runOnNextOrError
import app.util.subscribeWithErrorHandling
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
        view?.privacyPolicyClicks()?.subscribeWithErrorHandling(onNext = { onPrivacyPolicyClicked() }, onError = ::onPrivacyPolicyError).disposeOnDetach()
    }

    private fun onPrivacyPolicyClicked() {
        routing.openPrivacyPolicy()
    }

    private fun onPrivacyPolicyError(error: Throwable) {
        handleError(error)
    }

    private fun bindCountableChange() {
        // Waits at most 500 ms for the count; a slower source errors out, which falls back to the
        // uncountable header.
        interactor.countFreeChannels()
                .timeout(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ::onCountError, onNext = ::onCountLoaded)
                .disposeOnDetach()
    }

    private fun onCountLoaded(count: Int) {
        // A count of zero is treated like an unknown count, so the header never reads as offering
        // zero free channels.
        if (count != 0) {
            view?.showChannelsAmount(count)
        } else {
            view?.showUncountableHeader()
        }
    }

    private fun onCountError(error: Throwable) {
        view?.showUncountableHeader()
        handleError(error)
    }

    private fun bindSyncUser() {
        // Order matters: agreements are saved before the user is re-synced, so the synced user
        // reflects what was just saved, and the blockade is accepted only after the
        // required-agreements check passes.
        view?.confirmClicks()
                ?.mapNotNullObservable { readAgreementsFromView() }
                ?.doOnNext { onAgreementsChanged(it) }
                ?.flatMapCompletableToItem(::saveAgreementsStep)
                ?.flatMapSingle(::syncLocalUserSingle)
                ?.doOnNext(::checkRequiredAgreements)
                ?.flatMapCompletableToItem(::acceptBlockade)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.runOnNextOrError(::onRequestFinished)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandling(onNext = ::onSyncSuccess, onError = ::onSyncError)
                .disposeOnDetach()
    }

    /**
     * Throws when required agreements are missing on the synced user, stopping the chain before
     * the blockade is accepted.
     */
    private fun checkRequiredAgreements(user: User) {
        if (user.userAgreements.isMissingRequired()) {
            throw MissingRequiredAgreementsException()
        }
    }

    private fun syncLocalUserSingle(agreements: Agreements): Single<User> = interactor.syncLocalUser()

    private fun saveAgreementsStep(agreements: Agreements): Completable = interactor.saveAgreements(agreements)

    private fun onAgreementsChanged(it: Agreements) {
        view?.showLoading()
    }

    private fun readAgreementsFromView() = view?.getAgreements()

    private fun onSyncError(it: Throwable) {
        it.handleErrorInView(view)
    }

    private fun onSyncSuccess(user: User) {
        routing.openMain()
    }

    private fun onRequestFinished() {
        view?.hideLoading()
    }

    private fun acceptBlockade(user: User): Completable = interactor.applyGdprConfig(GdprEvent.USER_BLOCKADE_ACCEPT)

}
