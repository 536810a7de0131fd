package app.main

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import pl.wp.qualano.data.event.ScrollEventDirection

/**
 * View for the main screen; its scroll stream and top-of-list check drive routing in
 * ScrollEventPresenter.
 */
interface MainView : MvpView, ErrorView {
    /**
     * Event to trigger when some scrolling occurs
     * @return Event upon scrolling
     */
    fun scrollEvents(): Observable<ScrollEventDirection>

    /**
     * Checks if view list is at top
     * @return true if view list is at top, otherwise false
     */
    fun isAtTop(): Boolean
}
