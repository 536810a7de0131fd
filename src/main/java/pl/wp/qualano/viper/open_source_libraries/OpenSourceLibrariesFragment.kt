/*
 * Screen listing open source libraries, linked to the injected Presenter through the LibrariesView
 * interface. The presenter gets back clicks from the close button and license clicks from the
 * adapter's selection stream. It answers by pushing libraries into the adapter or by showing an
 * error message. setupViews gives the list a linear layout manager and the injected adapter. On
 * API 35 and later, onViewCreated adds top inset padding to the close button and the list.
 */
package pl.wp.qualano.viper.open_source_libraries

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.findViewInFragment
import app.core.runIfSdkAtLeast
import app.core.showErrorMessage
import app.insets.PaddingInsets
import app.openlicenses.LibrariesAdapter
import app.openlicenses.LibrariesView
import app.model.OpenSourceLibrary
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import app.core.ScreenVisibilityObserver
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import javax.inject.Inject
import pl.qualano.R

@AndroidEntryPoint
class OpenSourceLibrariesFragment :
    Hilt_OpenSourceLibrariesFragment<LibrariesView>(),
    LibrariesView {

    @Inject
    lateinit var openSourceLibrariesAdapter: LibrariesAdapter

    @Inject
    lateinit var libraryPresenter: Presenter<LibrariesView>

    /**
     * Lazy, so the view lookup waits until backClicks is first called, when the fragment's view is
     * expected to exist.
     */
    private val closeButtonClicks by lazy { findViewInFragment<ImageButton>(R.id.closeButton).clicks() }

    override val layoutId get() = R.layout.fragment_open_source_libraries

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        with(findViewInFragment<RecyclerView>(R.id.librariesRecyclerView)) {
            layoutManager = LinearLayoutManager(context)
        }
        findViewInFragment<RecyclerView>(R.id.librariesRecyclerView).adapter = openSourceLibrariesAdapter
    }

    override val presenter: Presenter<LibrariesView> get() = libraryPresenter

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override fun backClicks(): Observable<Unit> = closeButtonClicks

    override fun showLibraries(libraries: List<OpenSourceLibrary>) = openSourceLibrariesAdapter.setLibraries(libraries)

    override fun licenseClicks(): Observable<OpenSourceLibrary> = openSourceLibrariesAdapter.librarySelections

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Padding is added only from API 35, where apps targeting it are drawn edge to edge under
        // the status bar.
        runIfSdkAtLeast(35) {
            with(PaddingInsets) {
                with(findViewInFragment<ImageButton>(R.id.closeButton)) {
                    attachTopPadding(this)
                }
                with(findViewInFragment<RecyclerView>(R.id.librariesRecyclerView)) {
                    attachTopPadding(this)
                }
            }
        }
    }

    companion object
}
