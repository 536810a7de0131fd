/*
 * Shows a TV rows screen of VOD sections for one category slug and passes user input to the
 * presenter through three PublishSubjects. The slug comes from the "VOD_SLUG" argument once the
 * view is created, or later through selectCategory. The presenter answers through showSections,
 * showLoading and hideLoading. Card clicks are split by item type into the card or catalog
 * subject, and visibility events come from the injected observer, which is attached in onCreate.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import adapters.SectionsAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.widget.OnItemViewClickedListener
import app.home.cards.Catalog
import app.home.cards.HomeSection
import app.home.cards.VodCard
import app.view2.Presenter
import app.core.FragmentVisibilityObserver
import app.core.showErrorMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.exception.GalverexAtvCategoryNotFoundException
import pl.wp.qualano.viper._base.BaseTVRowsFragment
import pl.wp.qualano.widget.dialog.ProgressDialog
import views.SwipeEventSource

class AtvVodFragment(
    presenter: Presenter<VodListView>,
    private val sectionsAdapter: SectionsAdapter,
    private val screenVisibilityFromBackstackChangesDelegate: FragmentVisibilityObserver
) : BaseTVRowsFragment<VodListView>(presenter), VodListView, SwipeEventSource {

    companion object {
        const val ROW_SIZE = 8
    }

    /**
     * A PublishSubject keeps no history, so only subscribers present at the time of onNext receive
     * a selection.
     */
    private val cardSubject: PublishSubject<VodCard> = PublishSubject.create()

    private val catalogSubject: PublishSubject<Catalog> = PublishSubject.create()

    private val slugSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Built on the first showLoading call, so the fragment's context is read only then and not at
     * construction.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(context) }

    override fun initRowsViews(view: View) {
        adapter = sectionsAdapter
        bindCardClicks()
    }

    private fun bindCardClicks() {
        // Clicked items that are neither VodCard nor Catalog fall through the when and are
        // ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is VodCard -> observeCardSelections().onNext(item)
                is Catalog -> observeCatalogSelections().onNext(item)
            }
        }
    }

    override fun observeCatalogSelections(): PublishSubject<Catalog> = catalogSubject

    override fun scrollToTop() {
        setSelectedPosition(0)
    }

    override fun observeCategorySlug(): PublishSubject<String> = slugSubject

    override fun observeCardSelections(): PublishSubject<VodCard> = cardSubject

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    /**
     * Clears the old rows and stores the slug in the arguments, so a recreated view re-emits this
     * category in onViewCreated instead of the one the fragment started with.
     */
    fun selectCategory(category: String) {
        sectionsAdapter.clearSections()
        arguments = bundleOf("VOD_SLUG" to category)
        observeCategorySlug().onNext(category)
    }

    override fun showSections(sections: List<HomeSection>) {
        sectionsAdapter.setSections(sections)
        scrollToTop()
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.cancel()
    }

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent>
        get() = screenVisibilityFromBackstackChangesDelegate.screenVisibilityEvents

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached ahead of super.onCreate, so the observer is bound before the base fragment's
        // own creation work runs.
        screenVisibilityFromBackstackChangesDelegate.attachToFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireArguments()
            .getString("VOD_SLUG")
            .let {
                // A missing slug terminates the subject with an error, which reaches the
                // presenter's onError handler; after that the subject drops every item, so later
                // selectCategory calls emit nothing.
                if (it == null) {
                    observeCategorySlug().onError(GalverexAtvCategoryNotFoundException())
                } else {
                    observeCategorySlug().onNext(it)
                }
            }
    }
}
