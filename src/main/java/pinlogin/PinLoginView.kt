package pinlogin

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jy.ErrorView
import views.SwipeEventSource

/**
 * The PIN login screen: a six-character PIN typed on the phone pairs a TV that shows it.
 */
interface PinLoginView : MvpView, ErrorView, SwipeEventSource {
    fun pinTextChangeEvents(): Observable<CharSequence>

    fun pinLoginButtonClicks(): Observable<String>

    fun pinEntryDoneSubject(): PublishSubject<String>

    fun closeButtonClicks(): Observable<Unit>

    fun finishButtonClicks(): Observable<Unit>

    fun enableLoginButton()

    fun disableLoginButton()

    fun showPinError()

    fun showLoading()

    fun hideLoading()

    fun showLoginSuccess()
}
