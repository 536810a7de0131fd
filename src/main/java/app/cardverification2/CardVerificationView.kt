/*
 * View contract for card verification: it emits verification and 3DS result events, can hide
 * loading and receives error handling.
 */
package app.cardverification2

import com.hannesdorfmann.mosby.mvp.MvpView
import lifecycle.LifecycleHost
import io.reactivex.Observable
import jy.ErrorView

interface CardVerificationView : MvpView, LifecycleHost, ErrorView {

    fun verificationResults(): Observable<Unit>
    fun hideLoading()

    fun threeDsResults(): Observable<Unit>
}
