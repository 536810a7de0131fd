package library

import common.ErrorView
import common.SwipeEventSource
import io.reactivex.Observable
import views.MvpView

/**
 * The screen supplies refresh events; errors are shown through ErrorView.
 */
interface LibraryScreen : MvpView, ErrorView, SwipeEventSource {
    fun getRefreshEvents(): Observable<Unit>
}
