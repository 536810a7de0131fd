/*
 * Screen contract. It exposes back and license clicks as streams for the presenter to subscribe
 * to, and displays the list it is given.
 */
package app.openlicenses

import app.model.OpenSourceLibrary
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource
import io.reactivex.Observable

interface LibrariesView : MvpView, ErrorView, SwipeEventSource {
    fun backClicks(): Observable<Unit>
    fun licenseClicks(): Observable<OpenSourceLibrary>

    fun showLibraries(libraries: List<OpenSourceLibrary>)
}
