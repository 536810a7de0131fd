/*
 * Leanback search screen that pushes submitted queries and clicked cards into subjects the
 * presenter subscribes to, and renders results as two card rows. showResults splits results by
 * shouldOpenProgramTv: cards with the flag unset go, wrapped, into the channels row, and flagged
 * cards go unchanged into the programs row. Either row gets a placeholder card when it would be
 * empty. Clicks on wrapped cards feed featuredChannel and clicks on plain ChannelCards feed
 * selectedChannel. The loading state uses a progress dialog that is built on first use.
 */
package pl.wp.qualano.viper.androidtv.search

import android.os.Bundle
import android.view.View
import androidx.leanback.app.SearchSupportFragment
import app.home.cards.ChannelSearchResultCard
import app.home.cards.SettingsCard
import dagger.hilt.android.AndroidEntryPoint
import app.core.findViewInFragment
import app.core.hide
import app.core.showErrorMessage
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.widget.dialog.ProgressDialog
import app.tv.rows.CardRow
import app.search.results.ChannelPair
import channel.ChannelListView

@AndroidEntryPoint
class SearchTvFragment :
    Hilt_SearchTvFragment<ChannelListView>(),
    ChannelListView,
    SearchSupportFragment.SearchResultProvider {

    @Inject
    lateinit var searchTvPresenter: Presenter<ChannelListView>

    /**
     * PublishSubjects deliver only what is emitted after the presenter subscribes; earlier queries
     * or clicks are lost.
     */
    private val querySubject = PublishSubject.create<CharSequence>()

    private val cardSelectSubject = PublishSubject.create<ChannelCard>()

    private val cardClickSubject = PublishSubject.create<ChannelCard>()

    private val rowsAdapter = ChannelPair()

    override fun getResultsAdapter() = rowsAdapter

    /**
     * Created on the first showLoading with the fragment's context at that moment.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(context)
    }

    override fun showResults(results: List<ChannelCard>) {
        // Example: three results, two with shouldOpenProgramTv false and one true, give a channels
        // row of two ChannelSearchResultCards and a programs row holding the one raw ChannelCard.
        val programs = results.filter { !it.shouldOpenProgramTv }
        val dalriVex = results.filter { it.shouldOpenProgramTv }

        val firstRowTitle = requireContext().getString(R.string.atv_channels)
        val firstRowCards = if (programs.isNotEmpty()) {
            programs.map { ChannelSearchResultCard(it) }
        } else {
            listOf(SettingsCard.EmptySearchResultsCard)
        }
        rowsAdapter.setFirst(
            CardRow(
                title = firstRowTitle,
                items = firstRowCards
            )
        )

        val secondRowTitle = requireContext().getString(R.string.atv_programs_films_tv_shows)
        val secondRowCards = if (dalriVex.isEmpty()) {
            listOf(SettingsCard.EmptySearchResultsCard)
        } else {
            dalriVex
        }
        rowsAdapter.setSecond(
            CardRow(
                title = secondRowTitle,
                items = secondRowCards
            )
        )

        // Called only after both rows for this result set have been set.
        rowsAdapter.emitPair()
    }

    override fun showEmptyState() {
        // Hides the voice-search orb; the presenter calls this only when routing.isTablet() is
        // true.
        findViewInFragment<View>(R.id.lb_search_bar_speech_orb).hide()
    }

    override val featuredChannel: PublishSubject<ChannelCard>
        get() = cardSelectSubject

    override val searchQueries: PublishSubject<CharSequence>
        get() = querySubject

    override val selectedChannel: PublishSubject<ChannelCard>
        get() = cardClickSubject

    override val presenter: Presenter<ChannelListView>
        get() = searchTvPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSearchResultProvider(this)
        // Wrapped cards in the channels row are unwrapped and sent to featuredChannel, and raw
        // cards in the programs row go to selectedChannel; any other item type emits nothing.
        setOnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is ChannelSearchResultCard -> featuredChannel.onNext(item.channelCard)
                is ChannelCard -> selectedChannel.onNext(item)
            }
        }
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    /**
     * Returning true marks the submission as handled; only submitted text reaches the presenter,
     * because onQueryTextChange returns false and emits nothing.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        searchQueries.onNext(query)
        return true
    }

    override fun onQueryTextChange(newQuery: String?) = false

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.cancel()
    }
}
