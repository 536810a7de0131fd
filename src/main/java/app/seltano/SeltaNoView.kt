/*
 * View contract for the SeltaNo screen: streams of confirm actions and retry clicks, plus hiding
 * progress and ErrorView error handling.
 */
package app.seltano

import jy.ErrorView
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoConfirmAction
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView

interface SeltaNoView : MvpView, ErrorView {

    fun observeConfirmActions(): Observable<SeltaNoConfirmAction>

    fun hideProgress()

    fun observeRetryClicks(): Observable<Unit>
}
