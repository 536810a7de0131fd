package pl.wp.qualano.viper.open_source_libraries

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.findViewInFragment
import app.core.runOnApiLevel
import app.core.showErrorMessage
import app.insets.PaddingInsets
import pl.wp.qualano.viper.open_source_libraries.OpenSourceLibrariesAdapter
import app.libraries.OpenSourceLibrariesView
import app.model.OpenSourceLibrary
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import javax.inject.Inject
import pl.qualano.R

@AndroidEntryPoint
class OpenSourceLibrariesFragment :
    Hilt_OpenSourceLibrariesFragment<OpenSourceLibrariesView>(),
    OpenSourceLibrariesView {

    @Inject
    lateinit var openSourceLibrariesAdapter: OpenSourceLibrariesAdapter

    @Inject
    lateinit var libraryPresenter: Presenter<OpenSourceLibrariesView>

    private val closeButtonClicks by lazy { findViewInFragment<ImageButton>(R.id.closeButton).clicks() }

    override fun g8() = R.layout.fragment_open_source_libraries

    override fun i8(view: View) {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        with(findViewInFragment<RecyclerView>(R.id.librariesRecyclerView)) {
            layoutManager = LinearLayoutManager(context)
        }
        // The layout manager is set before the adapter so the list can be laid out once items
        // arrive.
        findViewInFragment<RecyclerView>(R.id.librariesRecyclerView).adapter = openSourceLibrariesAdapter
    }

    override fun t0(): Presenter<OpenSourceLibrariesView> = libraryPresenter

    override fun E(): Observable<Unit> = closeButtonClicks

    /**
     * Library lists from the presenter are handed straight to the adapter.
     */
    override fun f3(libraries: List<OpenSourceLibrary>) = openSourceLibrariesAdapter.f(libraries)

    /**
     * Item clicks come from the adapter's subject, which every row holder feeds.
     */
    override fun j1(): Observable<OpenSourceLibrary> = openSourceLibrariesAdapter.e()

    override fun R2(error: Throwable) {
        error.showErrorMessage(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Extra top padding from window insets is added only on API level 35 and above; on lower
        // levels the views keep their layout padding.
        runOnApiLevel(35) {
            with(PaddingInsets) {
                with(findViewInFragment<ImageButton>(R.id.closeButton)) {
                    attachTopPadding()
                }
                // The list gets the same top inset as the close button so its first item is not
                // drawn under the status bar.
                with(findViewInFragment<RecyclerView>(R.id.librariesRecyclerView)) {
                    attachTopPadding()
                }
            }
        }
    }

    companion object
}
