package app.openlicenses

import app.model.OpenSourceLibrary
import app.mvp.MvpView
import app.views.ErrorView
import app.views.SwipeEventSource
import io.reactivex.Observable

interface LibrariesView : MvpView, ErrorView, SwipeEventSource {
    fun backClicks(): Observable<Unit>
    /**
     * Emits the clicked library; only its first license URL is opened.
     */
    fun licenseClicks(): Observable<OpenSourceLibrary>

    fun showLibraries(libraries: List<OpenSourceLibrary>)
}
