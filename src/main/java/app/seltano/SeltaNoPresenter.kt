/*
 * Presenter for the SeltaNo screen. On attach it routes each confirm action to login selection or
 * verification, and wires retry clicks so that progress is hidden. Errors from either stream are
 * passed to handleErrorInView, and both subscriptions are handed to addDisposable.
 */
package app.seltano

import app.core.doOnNextOrError
import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservableDefault
import common.TvInteractor
import app.view2.Presenter
import source.BaseSource
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoConfirmAction
import base.BasePresenter

class SeltaNoPresenter(
        interactor: TvInteractor,
        routing: SeltaNoRouting
) : BasePresenter<SeltaNoView, BaseSource, SeltaNoRouting>(interactor, routing),
        Presenter<SeltaNoView> {

    override fun attachView(attachingView: SeltaNoView) {
        super.attachView(attachingView)
        // view is read after super.attachView; if it is null, the safe calls yield null and no
        // subscription is made.
        addDisposable(view?.observeConfirmActions()?.subscribeObservableDefault(onNext = { action ->
            when (action) {
                SeltaNoConfirmAction.LOGIN_SELECTION -> routing.openLoginSelection()
                SeltaNoConfirmAction.VERIFICATION -> routing.openVerification()
            }
        }, onError = { throwable ->
            view?.hideProgress()
            throwable.handleErrorInView(view)
        }))
        // The doOnNextOrError step hides progress, while the subscriber itself only reports errors
        // to the view.
        addDisposable(view?.observeRetryClicks()
                ?.doOnNextOrError { view?.hideProgress() }
                ?.subscribeObservableDefault(onError = { throwable ->
            throwable.handleErrorInView(view)
        }))
    }
}
