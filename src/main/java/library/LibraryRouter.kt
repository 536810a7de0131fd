/*
 * Carries out LibraryView navigation by opening a library URL with fixed tracking arguments, doing
 * nothing when no activity is attached.
 */
package library

import androidx.appcompat.app.AppCompatActivity
import app.core.Endpoints
import be.BaseActivityHolder
import app.web.UtmUrlLauncher

class LibraryRouter(
    private val trackWebBrowserStarter: dagger.Lazy<UtmUrlLauncher>
) : BaseActivityHolder<AppCompatActivity>(), LibraryView {

    /**
     * The launcher is fetched through dagger.Lazy, so it is created only on first use.
     */
    override fun openPrimaryLink() {
        activity?.also {
            trackWebBrowserStarter.get().openUrl(it, Endpoints.libraryLoginUrl, "vod", "bibliotekaVOD")
        }
    }

    override fun openSecondaryLink() {
        activity?.also {
            trackWebBrowserStarter.get().openUrl(it, Endpoints.vodLibraryUrl, "vod", "bibliotekaVOD")
        }
    }
}
