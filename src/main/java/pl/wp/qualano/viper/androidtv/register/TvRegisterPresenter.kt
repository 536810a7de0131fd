/*
 * Drives the registration screen. Once a view is attached, each login click it emits routes to the
 * next step, and errors from that stream go to the shared error handler together with the view.
 */
package pl.wp.qualano.viper.androidtv.register

import pl.wp.qualano.util.ErrorHandler.handle
import ki.TvRegisterInteractor
import pl.wp.qualano.util.subscribeObservableDefault
import base.BasePresenter
import register.TvRegisterRouting
import registration.TvRegisterView

class TvRegisterPresenter(interactor: TvRegisterInteractor, routing: TvRegisterRouting) : BasePresenter<TvRegisterView, TvRegisterInteractor, TvRegisterRouting>(interactor, routing) {

    override fun attachView(view: TvRegisterView?) {
        super.attachView(view)

        addDisposable(view?.loginClicks?.subscribeObservableDefault({
            routing.navigateNext()
        }, {
            handle(it, view)
        }))

    }

}
