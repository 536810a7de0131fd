package pl.wp.qualano.viper.androidtv.welcome

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import jy.ErrorView

/**
 * TV welcome pages: their navigation clicks and the number of pages to show.
 */
interface WelcomeView : MvpView, ErrorView {

    fun nextClicks(): Observable<Unit>

    fun backClicks(): Observable<Unit>

    fun skipClicks(): Observable<Unit>

    fun homeClicks(): Observable<Unit>

    fun setPageCount(count: Int)
}
