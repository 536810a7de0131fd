/*
 * Converts the view's scroll directions into calls that hide or show navigation on the main
 * presenter. attachView builds one stream of direction changes, gated by the routing's isTablet,
 * and splits it in two: UP hides navigation when the view reports it is not already hidden, and
 * DOWN shows it. Each branch resolves MainPresenter through ServiceLocator and passes errors to
 * ErrorHandler along with the current view.
 */
package pl.wp.qualano.viper.main.navigation_visibility

import pl.wp.qualano.util.ErrorHandler
import helpers.ServiceLocator
import ki.TvRegisterInteractor
import app.main.TabletAware
import navigationvisibility.NavigationVisibilityView
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.MainPresenter
import base.BasePresenter

class NavigationVisibilityPresenter<ViewT : NavigationVisibilityView>(interactor: TvRegisterInteractor,
                                                                      routing: NavigationVisibilityRouting)
  : BasePresenter<ViewT, TvRegisterInteractor, TabletAware>(interactor, routing) {

  override fun attachView(attachingView: ViewT) {
    super.attachView(attachingView)

    // Scroll events are only acted upon when the routing reports a phone layout
    val scrollEventObservable = view?.scrollEvents()
      ?.filter(::isNavigationVisible)
      ?.distinctUntilChanged()
      ?.share()

    // distinctUntilChanged drops repeats, so UP, UP, DOWN gives at most one hide and then one
    // show, and share gives both branches a single upstream subscription to scrollEvents.
    addDisposable(
      scrollEventObservable
        ?.filter(::isScrollUpAllowed)
        ?.flatMapSingle(::mainPresenterForUp)
        ?.doOnNext(::hideNavigation)
        ?.subscribeObservableDefault(onError = { ErrorHandler.handle(it, view) })
    )

    addDisposable(
      scrollEventObservable
        ?.filter(::isScrollDown)
        ?.flatMapSingle(::mainPresenterForDown)
        ?.doOnNext(::showNavigation)
        ?.subscribeObservableDefault(onError = { ErrorHandler.handle(it, view) })
    )
  }

  private fun isNavigationVisible(scrollEvent: ScrollEventDirection): Boolean =
    routing.isTablet()

  /**
   * With no view attached, null == false is false, so the event is dropped.
   */
  private fun isScrollUpAllowed(scrollEvent: ScrollEventDirection): Boolean =
    scrollEvent == ScrollEventDirection.UP && view?.isNavigationHidden() == false

  /**
   * MainPresenter is looked up again for every event that passes the filters, not once at attach
   * time.
   */
  private fun mainPresenterForUp(scrollEvent: ScrollEventDirection) =
    ServiceLocator.get(MainPresenter::class.java)

  private fun hideNavigation(mainPresenter: MainPresenter) =
    mainPresenter.hideNavigation()

  private fun isScrollDown(scrollEvent: ScrollEventDirection) =
    scrollEvent == ScrollEventDirection.DOWN

  private fun mainPresenterForDown(scrollEvent: ScrollEventDirection) =
    ServiceLocator.get(MainPresenter::class.java)

  private fun showNavigation(mainPresenter: MainPresenter) =
    mainPresenter.showNavigation()
}
