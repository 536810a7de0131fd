/*
 * Wires two streams from the attached card verification view to actions. A close click closes the
 * view. A verification success routes to the next screen and then closes the view. Each
 * subscription is registered through addDisposable, and stream errors go to ErrorHandler together
 * with the view.
 */
package pl.wp.qualano.viper.card_verification

import base.BasePresenter
import ki.TvRegisterInteractor
import pl.wp.qualano.util.subscribeObservableDefault
import cardverification.CardVerificationRouting
import cardverification.CardVerificationView
import pl.wp.qualano.util.ErrorHandler

class CardVerificationPresenter(interactor: TvRegisterInteractor, routing: CardVerificationRouting)
    : BasePresenter<CardVerificationView, TvRegisterInteractor, CardVerificationRouting>(interactor, routing) {

    override fun attachView(view: CardVerificationView?) {
        super.attachView(view)

        // When the view is null, both let blocks are skipped and no stream is subscribed.
        addDisposable(view?.closeClicks()?.let {
            subscribeObservableDefault(it, {
                view.close()
            },
                    {
                        ErrorHandler.handleError(it, view)
                    })
        })

        addDisposable(view?.verificationSuccess()?.let {
            subscribeObservableDefault(it, {
                // Navigation is requested before the view closes itself.
                routing.openNextScreen()
                view.close()
            },
                    {
                        ErrorHandler.handleError(it, view)
                    })
        })
    }
}
