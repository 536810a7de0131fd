/*
 * Maps the geo blockade view's confirm actions to routing. VERIFICATION and LOGIN_SELECTION open
 * their screens, and any other action does nothing. Retry clicks close the view, and both
 * subscriptions start in b after the superclass call.
 */
package pl.wp.qualano.viper.player.geo_blockade

import seltano.SeltaNoRouting
import seltano.SeltaNoView
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.subscribeObservableDefault
import ki.TvRegisterInteractor

/**
 * Presenter for the geo blockade view.
 */
class SeltaNoPresenter(
        interactor: TvRegisterInteractor,
        routing: SeltaNoRouting
) : g6.a_2<SeltaNoView, o6.b_2, SeltaNoRouting>(interactor, routing) {

    override fun b(view: SeltaNoView?) {
        super.b(view)
        // If the confirm stream fails, the view is closed first and the error then goes to
        // ErrorHandler.
        e(c()?.confirmActions()?.subscribeObservableDefault(onNext = {
            when (it) {
                SeltaNoConfirmAction.VERIFICATION -> g().openVerification()
                SeltaNoConfirmAction.LOGIN_SELECTION -> g().openLoginSelection()
                else -> Unit
            }
        }, onError = {
            c()?.close()
            ErrorHandler.handle(it, c())
        }))

        e(c()?.retryClicks()?.doOnNextOrError {
            c()?.close()
        }?.subscribeObservableDefault(onError = {
            ErrorHandler.handle(it, c())
        }))
    }
}
