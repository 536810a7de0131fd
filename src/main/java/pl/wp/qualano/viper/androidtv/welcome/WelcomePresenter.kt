/*
 * Turns the welcome screen's clicks into navigation and loads its page count. When a view
 * attaches, four click streams are subscribed so that every event calls the matching routing
 * method. A channel-count query runs on an I/O thread and reports back on the main thread. Each
 * subscription goes to addSubscription, and each error goes to showErrorInView with the current
 * view.
 */
package pl.wp.qualano.viper.androidtv.welcome

import base.BasePresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.showErrorInView

class WelcomePresenter(
    interactor: WelcomeUseCase,
    routing: WelcomeRouting
) : BasePresenter<WelcomeView, WelcomeUseCase, WelcomeRouting>(interactor, routing) {

    override fun attachView(view: WelcomeView?) {
        super.attachView(view)

        // The view must be non-null here; attaching null throws before any stream is subscribed.
        addSubscription(
            view!!.nextClicks()
                .subscribeBy(
                    onError = { it.showErrorInView(this.view) },
                    onNext = { routing.next() }
                )
        )

        addSubscription(
            view.backClicks()
                .subscribeBy(
                    onError = { it.showErrorInView(this.view) },
                    onNext = { routing.back() }
                )
        )

        addSubscription(
            view.skipClicks()
                .subscribeBy(
                    onError = { it.showErrorInView(this.view) },
                    onNext = { routing.skip() }
                )
        )

        addSubscription(
            view.homeClicks()
                .subscribeBy(
                    onError = { it.showErrorInView(this.view) },
                    onNext = { routing.home() }
                )
        )

        // The result comes back on the main thread because setPageCount updates the view.
        addSubscription(
            interactor.getLargestPackageChannelsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it.showErrorInView(this.view) },
                    onSuccess = { this.view?.setPageCount(it) }
                )
        )
    }
}
