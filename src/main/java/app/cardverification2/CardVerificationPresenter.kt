/*
 * Presenter for card verification that subscribes to two view result streams on attach. Plain
 * verification results hide the loading state. 3-D Secure results first open the 3DS browser
 * through routing and then hide loading. Errors from either stream go to the view's error
 * handling. Both subscriptions are registered with the base presenter.
 */
package app.cardverification2

import base.BasePresenter
import common.TvInteractor
import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservableDefault

class CardVerificationPresenter(
        interactor: TvInteractor,
        routing: CardVerificationRouting

) : BasePresenter<CardVerificationView, TvInteractor, CardVerificationRouting>(interactor, routing) {

    override fun attachView(attachingView: CardVerificationView?) {
        super.attachView(attachingView)

        // With a null view, each chain evaluates to null and nothing is subscribed.
        addDisposable(attachingView?.verificationResults()?.subscribeObservableDefault(
                onNext = { attachingView.hideLoading() },
                onError = { it.handleErrorInView(attachingView) }))

        addDisposable(attachingView?.threeDsResults()?.subscribeObservableDefault(
                onNext = {
                    routing.open3dsBrowser()
                    attachingView.hideLoading()
                },
                onError = { it.handleErrorInView(attachingView) }))
    }
}
