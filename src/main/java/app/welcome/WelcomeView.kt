/*
 * Welcome view contract: it emits sign-up, sign-in and try-mode clicks, shows a promo and finishes
 * itself.
 */
package app.welcome

import io.reactivex.Observable
import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface WelcomeView : MvpView, ErrorView {

    fun signUpClicks(): Observable<Unit>

    fun showPromo()

    fun signInClicks(): Observable<Unit>

    fun tryModeClicks(): Observable<Unit>

    fun finishWelcome()
}
