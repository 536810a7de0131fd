/*
 * Drives the program guide tab as a SoldaTixView for the presenter passed in the constructor.
 * setupViews fills a day spinner from a string array resource. The view exposes two streams:
 * clicks on the toolbar's first menu item as refresh requests, and spinner choices mapped to
 * DayItem values. The channel streams come from the EpgChannelListFragment held in the
 * epgChannelList container. Each stream getter looks its views up on every read, so it must only
 * be read once the view exists.
 */
package pl.wp.qualano.viper.epg

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import com.jakewharton.rxbinding3.widget.itemSelections
import app.core.ScreenVisibilityObserver
import app.core.findViewInFragment
import app.core.menuItemClicks
import app.core.runIfSdkAtLeast
import app.core.showErrorMessage
import soldatix.SoldaTixView
import app.insets.PaddingInsets
import io.reactivex.Observable
import logger.event.ScreenStatistic
import pl.qualano.R
import pl.wp.qualano.data.entity.DayItem
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.viper.epg_channel_list.EpgChannelListFragment
import app.view2.Presenter

class EpgFragment(
    private val epgPresenter: Presenter<SoldaTixView>
) : BaseQualanoFragment<SoldaTixView>(), SoldaTixView, ScreenLoggable {

    override val presenter: Presenter<SoldaTixView>
        get() = epgPresenter

    override fun getLogContext() = ScreenStatistic("epgTab")

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override val layoutId
        get() = R.layout.fragment_epg

    /**
     * Needs at least one item in the toolbar menu, since getItem(0) throws on an empty menu.
     */
    override val refreshRequests: Observable<Unit> get() = run {
        val toolbar = findViewInFragment<Toolbar>(R.id.epgToolbar)
        val menuItem = toolbar.menu.getItem(0)
        menuItem.menuItemClicks()
    }

    /**
     * The spinner position is used as a DayItem ordinal, so position 2 becomes
     * DayItem.values()[2]. The workaround runs before skipFirstSelection, so the first selection
     * still marks its view as activated but is not passed on.
     */
    override val dayTabSelections: Observable<DayItem> get() = run {
        findViewInFragment<AppCompatSpinner>(R.id.spinnerDays)
            .itemSelections()
            .skipInitialValue()
            .highlightingSelectedViewWorkaround()
            .skipFirstSelection()
            .map { DayItem.values()[it] }
    }

    override fun setupViews() {
        setupDaySpinner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top inset padding is added to the root only from API 35 on.
        runIfSdkAtLeast(35) {
            PaddingInsets.attachTopPadding(findViewInFragment<ViewGroup>(R.id.root))
        }
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    fun Observable<Int>.highlightingSelectedViewWorkaround(): Observable<Int> = doOnNext {
        findViewInFragment<AppCompatSpinner>(R.id.spinnerDays).selectedView?.isActivated = true
    }

    fun Observable<Int>.skipFirstSelection(): Observable<Int> = skip(1)

    /**
     * Both channel getters fetch the child fragment anew on each call, so they follow whichever
     * fragment the container holds at that moment.
     */
    fun getSelectedChannels() =
        findViewInFragment<FragmentContainerView>(R.id.epgChannelList)
            .getFragment<EpgChannelListFragment>()
            .observeSelectedChannel()

    fun getChannels() =
        findViewInFragment<FragmentContainerView>(R.id.epgChannelList)
            .getFragment<EpgChannelListFragment>()
            .observeChannelSelection()

    private fun setupDaySpinner() {
        findViewInFragment<AppCompatSpinner>(R.id.spinnerDays).adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.epg_toolbar_days,
            R.layout.spinner_day_item
        )
    }
}
