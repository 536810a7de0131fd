/*
 * Turns scroll directions from the main view into navigation on the main presenter, but only while
 * routing reports a tablet. On attach, directions are filtered, deduplicated and shared, then
 * split into two subscriptions. Scrolling up while the list is not at the top opens settings, and
 * scrolling down opens the TV page. Both branches look up the MainPresenter through
 * presenterSingleOrError and send errors to the view's error handling.
 */
package app.main

import common.TvInteractor
import app.core.handleErrorInView
import app.core.presenterSingleOrError
import pl.wp.player.util.subscribeSafely
import base.BasePresenter
import app.view2.Presenter
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.viper.main.MainPresenter

class ScrollEventPresenter<ViewT: MainView>(
        interactor: TvInteractor,
        routing: MainRouting) :
        BasePresenter<ViewT, TvInteractor, TabletAware>(interactor, routing), Presenter<ViewT> {

    override fun attachView(attachingView: ViewT) {
        super.attachView(attachingView)
        // distinctUntilChanged drops repeated directions, so UP, UP, DOWN reaches the branches as
        // UP, DOWN; share lets both branches use a single upstream subscription.
        val scrollPresenter = view?.scrollEvents()
                ?.filter(this::isRoutingTablet)
                ?.distinctUntilChanged()
                ?.share()

        this.addDisposable(scrollPresenter
                ?.filter(this::isScrollUpNotAtTop)
                ?.flatMapSingle(this::routeToMainUp)
                ?.doOnNext(this::onScrollUpPresent)
                ?.subscribeSafely(onError = this::handleScrollUpError))

        this.addDisposable(scrollPresenter
                ?.filter(this::isDirectionDown)
                ?.flatMapSingle(this::routeToMain)
                ?.doOnNext(this::onScrollDownPresent)
                ?.subscribeSafely(onError = this::handleScrollDownError))
    }

    private fun isRoutingTablet(direction: ScrollEventDirection) = routing.isTablet()

    private fun isScrollUpNotAtTop(direction: ScrollEventDirection) : Boolean {
        // When the view is detached, view?.isAtTop() is null, which is not equal to false, so an
        // UP event is dropped.
        return (direction == ScrollEventDirection.UP && (view?.isAtTop() == false))
    }

    private fun isDirectionDown(direction: ScrollEventDirection) : Boolean {
        return direction == ScrollEventDirection.DOWN
    }

    private fun routeToMain(direction: ScrollEventDirection) = presenterSingleOrError(MainPresenter::class.java)

    private fun routeToMainUp(direction: ScrollEventDirection) = presenterSingleOrError(MainPresenter::class.java)

    private fun onScrollDownPresent(presenter: MainPresenter) = presenter.showTvPage()

    private fun onScrollUpPresent(presenter: MainPresenter) = presenter.showSettings()

    private fun handleScrollDownError(e: Throwable) = e.handleErrorInView(view)

    private fun handleScrollUpError(e: Throwable) = e.handleErrorInView(view)
}
