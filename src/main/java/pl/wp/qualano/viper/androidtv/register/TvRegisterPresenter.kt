package pl.wp.qualano.viper.androidtv.register

import extensions.handle
import ki.TvRegisterInteractor
import pl.wp.qualano.util.subscribeObservableDefault
import base.BasePresenter
import register.TvRegisterRouting
import register.TvRegisterView

class TvRegisterPresenter(interactor: TvRegisterInteractor, routing: TvRegisterRouting) : BasePresenter<TvRegisterView, TvRegisterInteractor, TvRegisterRouting>(interactor, routing) {

    /**
     * Register clicks move to the next screen, and any error from the stream goes to the shared
     * handler.
     */
    override fun attachView(view: TvRegisterView?) {
        super.attachView(view)

        // The subscription is kept in disposable so the base presenter can dispose it; a null view
        // leaves it null.
        disposable = view?.onRegisterClicks()?.subscribeObservableDefault({
            routing.navigateNext()
        }, {
            handle(it, context)
        })

    }

}
