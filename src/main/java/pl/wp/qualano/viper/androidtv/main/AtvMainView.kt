/*
 * Contract between the TV main screen and its presenter. The view exposes user input as
 * Observables: header focus, header clicks, headers hidden and menu clicks. The presenter calls
 * the methods to set menu items, the selection and the title state.
 */
package pl.wp.qualano.viper.androidtv.main

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource

interface AtvMainView : MvpView, ErrorView, SwipeEventSource {
    val selectedHeaderPosition: Int
    val rowPositionSubject: Observable<Int>
    val headersHiddenSubject: Observable<Unit>
    val headerPositionSubject: Observable<Int>
    val menuClickSubject: Observable<Unit>

    fun hideMenuList()
    fun collapseMenu()
    fun onPageSelected(position: Int)
    fun expandMenu()
    fun onRowClicked(position: Int)
    fun handleBack(): Boolean
    fun setMenuItems(list: List<MenuItem2>)
}
