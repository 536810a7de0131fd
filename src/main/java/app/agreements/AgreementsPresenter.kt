/*
 * Drives the agreements screen by wiring view clicks and interactor results into subscriptions,
 * each registered with addDisposable when a view attaches. Save clicks run one chain that stores
 * the form, reads the saved user, sends a GDPR accept or reject event, and then opens the blockade
 * or closes the screen. Close and privacy policy clicks call routing directly. Separately, the
 * stored agreements fill the form, and the channel count is shown after a delay, with zero giving
 * the empty state. The view-driven chains use safe calls, so they resolve to null when no view is
 * present.
 */
package app.agreements

import app.view2.Presenter
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.handleErrorInView
import app.model.Agreements
import app.model.User
import base.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault

class AgreementsPresenter(interactor: AgreementsInteractor, routing: AgreementsRouting) :
    BasePresenter<AgreementsView, AgreementsInteractor, AgreementsRouting>(
        interactor,
        routing
    ), Presenter<AgreementsView> {

    /**
     * The streams are rebuilt on every attach. The base attachView runs before any chain below
     * reads view.
     */
    override fun attachView(attachingView: AgreementsView) {
        super.attachView(attachingView)

        // Save flow: read the form, save, re-read the saved user, send the event, then route. A
        // null form skips the click. A failure is shown and the stream resubscribed, so the user can retry.
        addDisposable(
            view?.observeSaveClicks()
                ?.mapNonNullElements { view?.getAgreements() }
                ?.doOnNext { showLoading() }
                ?.flatMapCompletableToItem { interactor.saveAgreements(it) }
                ?.flatMapSingle { interactor.observeAgreementsSaved() }
                ?.map { it.userAgreements.isGdprAgreementRequired }
                ?.flatMapCompletableToItem { sendGdprEvent(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNextOrError { hideLoading() }
                ?.doOnError { handleBlockadeError(it) }
                ?.retry()
                ?.subscribeObservableDefault(
                    onNext = { handleBlockadeResult(it) },
                    onError = { handleBlockadeError(it) }
                )
        )

        // Close clicks finish the screen without saving anything; errors are shown in the view.
        addDisposable(
            view?.observeCloseClicks()
                ?.subscribeObservableDefault(
                    onNext = { finishScreen() },
                    onError = { handleFinishError(it) }
                )
        )

        // The channel count is delayed 500 ms and delivered on the main thread. A failure here
        // shows the empty state and is logged rather than shown in the view.
        addDisposable(
            interactor.observeChannelsAmount()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { handleAgreementsError(it) },
                    onSuccess = { handleChannelsAmount(it) }
                )
        )

        // Loads the current user once, maps it to the form model and fills the view with it. A
        // failure is shown in the view.
        addDisposable(
            interactor.observeAgreements()
                .map { mapToAgreements(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { handleLoadError(it) },
                    onSuccess = { view?.setAgreements(it) }
                )
        )

        // Privacy policy clicks open the policy page through routing; errors are shown in the
        // view.
        addDisposable(
            view?.observePrivacyPolicyClicks()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { routing.openPrivacyPolicy() },
                    onError = { handleEditionError(it) }
                )
        )
    }

    private fun showLoading() {
        view?.showLoading()
    }

    private fun hideLoading() {
        view?.hideLoading()
    }

    /**
     * Maps the isGdprAgreementRequired flag to an event: true sends USER_EDITION_REJECT and false
     * sends USER_EDITION_ACCEPT.
     */
    private fun sendGdprEvent(isRejected: Boolean): Completable {
        return if (isRejected) {
            interactor.sendGdprEvent(GdprEvent.USER_EDITION_REJECT)
        } else {
            interactor.sendGdprEvent(GdprEvent.USER_EDITION_ACCEPT)
        }
    }

    /**
     * The same flag picks the route: true opens the blockade screen and false closes this one.
     */
    private fun handleBlockadeResult(isRejected: Boolean) {
        if (isRejected) {
            routing.openBlockade()
        } else {
            routing.closeScreen()
        }
    }

    /**
     * Shows a save-chain error in the view; doOnError calls it before retry resubscribes.
     */
    private fun handleBlockadeError(throwable: Throwable) {
        throwable.handleErrorInView(view)
    }

    private fun finishScreen() {
        routing.closeScreen()
    }

    private fun handleFinishError(throwable: Throwable) {
        throwable.handleErrorInView(view)
    }

    /**
     * Unlike the other handlers, this one switches the screen to its empty state and passes the
     * error to handleError instead of the view.
     */
    private fun handleAgreementsError(throwable: Throwable) {
        view?.showEmptyState()
        throwable.handleError()
    }

    /**
     * A count of 0 shows the empty state instead of a number. For example, 3 reaches the view as
     * setChannelsAmount(3).
     */
    private fun handleChannelsAmount(channelsAmount: Int) {
        if (channelsAmount == 0) {
            view?.showEmptyState()
        } else {
            view?.setChannelsAmount(channelsAmount)
        }
    }

    /**
     * Copies the user's consents into the form model: isAgreement fills rodo and isMarketing fills
     * mailing.
     */
    fun mapToAgreements(currentUser: User): Agreements {
        return Agreements(
            rodo = currentUser.userAgreements.isAgreement,
            mailing = currentUser.userAgreements.isMarketing
        )
    }

    private fun handleLoadError(throwable: Throwable) {
        throwable.handleErrorInView(view)
    }

    private fun handleEditionError(throwable: Throwable) {
        throwable.handleErrorInView(view)
    }

}
