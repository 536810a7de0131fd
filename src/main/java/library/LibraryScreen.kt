/*
 * The library screen contract: error display, swipe events and a stream of refresh requests.
 */
package library

import jy.ErrorView
import views.SwipeEventSource
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView

interface LibraryScreen : MvpView, ErrorView, SwipeEventSource {
    fun getRefreshEvents(): Observable<Unit>
}
