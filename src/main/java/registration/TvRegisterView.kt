package registration

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import jy.ErrorView
import views.SwipeEventSource

/**
 * The TV registration screen: how to register on the web, and a button back to the login.
 */
interface TvRegisterView : MvpView, ErrorView, SwipeEventSource {
    val loginClicks: Observable<Unit>
}
