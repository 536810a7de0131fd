/*
 * Shows channel schedules in a RecyclerView and hands user interaction to the presenter as Rx
 * streams, acting as the EpgView for that presenter. setupViews attaches the lazily built adapter.
 * Channel clicks, program selection and visible-channel streams all come from that adapter, swipes
 * come from the RecyclerView, and retries from the connection snackbar are pushed into
 * eventSubject as the refresh stream. Data flows back in through removeChannels, which submits
 * ChannelSchedule items, and showEpgPrograms. The date field only keeps what showDate received, so
 * that getSelectedDate can return it.
 */
package pl.wp.qualano.viper.epg_channel_list

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.epg2.MelsaLixAdapter
import app.core.ScreenVisibilityObserver
import app.epg.ChannelSchedule
import app.epg.EpgView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import app.core.findView
import app.core.getColorCompat
import app.core.getDrawableCompat
import app.core.getErrorText
import app.core.hide
import app.core.horizontalSwipes
import app.core.isNull
import app.core.justOrEmpty
import app.core.show
import app.core.showErrorMessage
import app.image.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.view2.Presenter
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ScrollEventDirection
import app.events3.toScrollDirection

internal class EpgChannelListFragment : Hilt_EpgChannelListFragment<EpgView>(), EpgView {

    /**
     * Must be assigned before presenter is read.
     */
    lateinit var epgChannelListPresenter: Presenter<EpgView>

    /**
     * Must be assigned before the first access to adapter, which builds MelsaLixAdapter from it.
     */
    lateinit var imageLoader: ImageLoader

    private var date: DateTime? = null
    private var snackbar: Snackbar? = null

    /**
     * Reading this, selectedChannels or visibleChannels creates the adapter on first use, so none
     * of them may be read before imageLoader is set.
     */
    private val channelClicks by lazy {
        adapter.channelObservable
    }

    private val selectedChannels by lazy {
        adapter.programObservable
    }

    /**
     * A getter rather than lazy: each read builds a new swipe stream on the RecyclerView that is
     * current at that moment.
     */
    private val swipeEvents
        get() = findView<RecyclerView>(R.id.recyclerView).horizontalSwipes()

    private val visibleChannels by lazy {
        adapter.channelsObservable
    }

    /**
     * A PublishSubject only reaches subscribers already present, so a retry tap before the
     * presenter subscribes is dropped.
     */
    private val eventSubject = PublishSubject.create<Any>()

    val adapter by lazy {
        MelsaLixAdapter(imageLoader)
    }

    override val presenter: Presenter<EpgView>
        get() = epgChannelListPresenter

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override val layoutId: Int
        get() = R.layout.fragment_epg_channel_list

    /**
     * Depends only on adapter items, not on whether the list view is visible.
     */
    override val hasContent: Boolean
        get() = adapter.items.isNotEmpty()

    /**
     * True only when the first item is fully visible; a layout manager that is not linear gives
     * null, so this is false.
     */
    override fun isAtTop(): Boolean =
        findView<RecyclerView>(R.id.recyclerView).layoutManager
                ?.let { it as? LinearLayoutManager }
                ?.findFirstCompletelyVisibleItemPosition() == 0

    override fun scrollEvents(): Observable<ScrollEventDirection> =
        findView<RecyclerView>(R.id.recyclerView)
                .scrollEvents()
                .map { it.toScrollDirection() }

    override fun showDate(date: DateTime?) {
        this.date = date
    }

    override fun getSelectedDate() = date

    override fun setupViews() {
        setup()
    }

    override fun observeChannelSelection() = channelClicks

    override fun observeChannelsRefresh() = eventSubject

    override fun observeMelsaLix() = visibleChannels

    override fun observeSwipeEvents() = swipeEvents

    override fun containsChannels(channels: List<EpgChannel>) = adapter.canAddChannels(channels)

    /**
     * Nothing runs until the caller subscribes. Wrapping into ChannelSchedule happens on the io
     * scheduler, and submitList runs back on the main thread. ignoreElements turns the result into
     * a Completable that ends after submission.
     */
    override fun removeChannels(channels: List<EpgChannel>) = channels.justOrEmpty()
            .observeOn(Schedulers.io())
            .map { it.map { channel -> ChannelSchedule(channel) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adapter.submitList(it) }
            .ignoreElements()

    override fun observeSelectedChannel() = selectedChannels

    override fun showEpgPrograms(programsForChannels: Map<EpgChannel, List<EpgProgram>>) = adapter.setPrograms(programsForChannels)

    override fun showError(error: Throwable) {
        findView<RecyclerView>(R.id.recyclerView).hide()
        findView<ProgressBar>(R.id.progress).hide()
        findView<LinearLayout>(R.id.errorContainer).show()

        findView<TextView>(R.id.errorMessage).text = error.getErrorText(requireContext())
    }

    override fun notifyError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    /**
     * Only clears the adapter's programs; the spinner is controlled separately by showLoading and
     * hideLoading.
     */
    override fun showProgress() {
        adapter.clearPrograms()
    }

    override fun showLoading() {
        findView<ProgressBar>(R.id.progress).show()
    }

    override fun hideLoading() {
        findView<ProgressBar>(R.id.progress).hide()
    }

    override fun showEmptyState() {
        // A new snackbar is made only when none exists or the last one is no longer shown, so
        // repeated empty states don't stack bars.
        if (snackbar.isNull() || snackbar?.isShown == false) {
            snackbar = createConnectionSnackbar()
            snackbar?.show()
        }
    }

    /**
     * The adapter lives in the fragment across view recreation, so it is detached from the old
     * RecyclerView before the view goes away.
     */
    override fun onDestroyView() {
        findView<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroyView()
    }

    /**
     * The layout manager must be set before the divider, because the divider's orientation is read
     * by casting it back to LinearLayoutManager.
     */
    fun setup(): RecyclerView = findView<RecyclerView>(R.id.recyclerView).apply {
        layoutManager = LinearLayoutManager(this@EpgChannelListFragment.context)
        adapter = this@EpgChannelListFragment.adapter
        context.getDrawableCompat(R.drawable.epg_channel_list_divider)?.let { divider ->
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation).apply {
                setDrawable(divider)
            })
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the bar up until it is dismissed or the action is tapped. The action
     * emits Unit into eventSubject, which observeChannelsRefresh exposes.
     */
    fun createConnectionSnackbar() = Snackbar.make(
            findView<RecyclerView>(R.id.recyclerView),
            R.string.wppl_error_connection,
            Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.try_again) { observeChannelsRefresh().onNext(Unit) }
            .setActionTextColor(requireContext().getColorCompat(R.color.colorAccent))
            .apply { view.setBackgroundColor(context.getColorCompat(R.color.background_player)) }
}
