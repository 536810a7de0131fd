/*
 * Shows a horizontal strip of programs for one channel and follows the presenter's calls through
 * the ProgramGuideView methods. The usual sequence is showLoading, then showPrograms or showError.
 * Each of these sets which of four views is visible: the info text, the progress bar, the list and
 * the error text. The fragment stores the channel and the last program list so the presenter can
 * read them back. Header, program and footer clicks come from subjects owned by the adapter and
 * are exposed as retry, program-click and refresh streams.
 */
package pl.wp.qualano.viper.tv_epg_bar

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import app.core.findViewInFragment
import app.core.getErrorText
import app.core.hide
import app.core.show
import app.core.showErrorMessage
import program.guide.ProgramGuideView
import io.reactivex.subjects.PublishSubject
import listitems.ProgramItem
import javax.inject.Inject
import app.model.ChannelWithTimeFrame
import app.model.Program
import pl.qualano.R
import pl.wp.qualano.exception.EmptyEpgException
import pl.wp.qualano.viper.tv_epg_bar.adapter.TvEpgAdapter
import app.view2.Presenter

class TvEpgBarFragment : Hilt_TvEpgBarFragment<ProgramGuideView>(), ProgramGuideView {

    override val layoutId: Int = R.layout.fragment_tv_epg_bar

    @Inject
    lateinit var tvEpgBarPresenter: Presenter<ProgramGuideView>

    /**
     * Set only through showChannel and read back by getChannelWithTimeFrame. It stays null until
     * the presenter supplies a channel.
     */
    private var state: ChannelWithTimeFrame? = null
    private var programs: List<Program> = listOf()
    override fun getChannelWithTimeFrame(): ChannelWithTimeFrame? = state
    override fun showChannel(channelWithTimeFrame: ChannelWithTimeFrame?) {
        state = channelWithTimeFrame
    }

    override fun hasPrograms(): Boolean {
        // Counts the adapter's snapshot, which includes the header and footer rows. Three programs
        // give 5 and an empty list gives 0, so any non-empty program list returns true.
        return adapter.snapshotSize > 0
    }

    /**
     * Declared before the click-stream properties at the bottom because their initializers read
     * adapter. Kotlin runs property initializers in declaration order.
     */
    private val adapter: TvEpgAdapter = TvEpgAdapter()
    override val presenter: Presenter<ProgramGuideView> get() = tvEpgBarPresenter

    /**
     * Assigned in setupViews, so it must not be read before the views are set up.
     */
    private lateinit var layoutManager: LinearLayoutManager

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun showEmptyState() {
        // The empty state only switches the adapter footer into its loading look and leaves view
        // visibility as it is.
        adapter.showLoading()
    }

    fun setPrograms(p: List<Program>) {
        programs = p
    }

    override fun getPrograms() = programs

    override fun setupViews() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).layoutManager = layoutManager
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).adapter = adapter
    }

    override fun showError(throwable: Throwable) {
        findViewInFragment<TextView>(R.id.txtInfo).hide()
        findViewInFragment<ProgressBar>(R.id.progress).hide()
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).hide()
        findViewInFragment<TextView>(R.id.errorText).show()
        findViewInFragment<TextView>(R.id.errorText).text = throwable.getErrorText(requireContext())
    }

    override fun showPrograms(programsList: List<Program>) {
        findViewInFragment<TextView>(R.id.txtInfo).hide()
        findViewInFragment<ProgressBar>(R.id.progress).hide()
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).show()
        findViewInFragment<TextView>(R.id.errorText).hide()
        adapter.hideLoading()
        // Stored before the adapter is filled, so getPrograms returns the latest list even when it
        // is empty.
        setPrograms(programsList)
        // The adapter wraps a non-empty list with a header and a footer, so 5 programs become 7
        // rows.
        adapter.setItems(programsList.map { ProgramItem(it) })
        // Jumps back to the start so a new list is not shown at the previous scroll offset.
        // Position 0 is the header row.
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).scrollToPosition(0)
        // An empty list ends in the error state. showError hides the list that was just made
        // visible and shows the text for EmptyEpgException.
        if (programsList.isEmpty()) showError(EmptyEpgException())
    }

    override fun hideLoading() {
        findViewInFragment<ProgressBar>(R.id.progress).hide()
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).show()
        // Unlike showPrograms, this shows the info text and leaves the error text untouched.
        findViewInFragment<TextView>(R.id.txtInfo).show()
    }

    fun onError(throwable: Throwable) {
        // Reports the error as a message and clears the footer's loading flag, without changing
        // which views are visible.
        throwable.showErrorMessage(requireContext())
        adapter.hideLoading()
    }

    override fun showLoading() {
        // An empty list stays empty in the adapter with no header or footer, so the list is
        // cleared before the progress bar is shown.
        adapter.setItems(listOf())
        findViewInFragment<TextView>(R.id.txtInfo).hide()
        findViewInFragment<ProgressBar>(R.id.progress).show()
        findViewInFragment<RecyclerView>(R.id.epgRecyclerView).hide()
        findViewInFragment<TextView>(R.id.errorText).hide()
    }

    override fun onRetryClicks(): PublishSubject<Unit> = retrySubject
    private var disposable: Disposable? = null
    /**
     * Header row clicks serve as the retry stream.
     */
    private val retrySubject = adapter.headerClicks()
    private val programClicks: PublishSubject<Program> = adapter.programClicks()
    override fun onProgramClicked(): PublishSubject<Program> = programClicks

    /**
     * Footer row clicks serve as the refresh stream.
     */
    private val refreshSubject: PublishSubject<Unit> = adapter.loadMoreClicks()
    override fun onRefreshClicked(): PublishSubject<Unit> = refreshSubject
}
