package app.seltano

import app.core.doRunOnNext
import app.core.handleErrorInView
import app.core.subscribeSafely
import common.TvInteractor
import app.view2.Presenter
import interactors.BaseSource
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoConfirmAction
import base.BasePresenter

class SeltaNoPresenter(
        interactor: TvInteractor,
        routing: SeltaNoRouting
) : BasePresenter<SeltaNoView, BaseSource, SeltaNoRouting>(interactor, routing),
        Presenter<SeltaNoView> {

    override fun attachView(attachingView: SeltaNoView) {
        super.attachView(attachingView)
        // Without a view nothing is subscribed, because the null-safe chain yields null.
        addDisposable(view?.observeConfirmActions()?.subscribeSafely(onSuccess = { action ->
            when (action) {
                SeltaNoConfirmAction.LOGIN_SELECTION -> routing.openLoginSelection()
                SeltaNoConfirmAction.VERIFICATION -> routing.openVerification()
            }
        }, onError = { throwable ->
            view?.hideProgress()
            handleErrorInView(throwable, view)
        }))
        addDisposable(view?.observeRetryClicks()
                ?.doRunOnNext { view?.hideProgress() }
                ?.subscribeSafely(onError = { throwable ->
            handleErrorInView(throwable, view)
        }))
    }
}
