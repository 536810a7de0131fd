/*
 * Library screen fragment that serves a LibraryScreen presenter. It supplies visibility events,
 * refresh events taken from taps on the redirect cover, and error messages, while the base
 * fragment inflates fragment_library from layoutId. Once the view exists, it pads the root for top
 * insets on newer SDKs and hides the library toolbar when the super-app config is enabled.
 */
package pl.wp.qualano.viper.library

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.core.runIfSdkAtLeast
import app.core.ScreenVisibilityObserver
import app.core.findView
import app.core.showErrorMessage
import app.insets.PaddingInsets
import io.reactivex.Observable
import library.LibraryScreen
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.widget.RedirectCover

class LibraryFragment(
    override val presenter: Presenter<LibraryScreen>,
    private val superAppConfig: SuperAppConfig
) : BaseQualanoFragment<LibraryScreen>(), LibraryScreen {
    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    /**
     * Each call looks up the cover view, so it works only after the layout has been inflated; taps
     * on the cover count as refresh requests.
     */
    override fun getRefreshEvents(): Observable<Unit> = findView<RedirectCover>(R.id.goToLibraryCover).redirectClicks

    override val layoutId: Int = R.layout.fragment_library

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top padding of the root is adjusted; the other edges are left alone.
        runIfSdkAtLeast(35) { applyRootInsets() }
        // Under the super-app the library toolbar is hidden with GONE, so it takes no layout
        // space.
        if (superAppConfig.enabled)
            findView<View>(R.id.libraryToolbar).visibility = View.GONE
    }

    private fun applyRootInsets() {
        PaddingInsets.attachTopPadding(findView<ViewGroup>(R.id.root))
    }
}
