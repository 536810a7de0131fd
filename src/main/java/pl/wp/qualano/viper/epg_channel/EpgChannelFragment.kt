/*
 * Shows one channel's guide as an EpgChannelView, with a ViewPager of day pages, matching tabs and
 * a header holding the channel icon. The channel id and start DateTime come from the fragment
 * arguments and feed EpgChannelPagerAdapter, which also supplies the tab titles. The presenter
 * reads dayItems and dayChangeEvents, moves the pager through selectDay and sends the channel
 * through showEpgChannel. If the icon fails to load, the header shows the channel title text
 * instead.
 */
package pl.wp.qualano.viper.epg_channel

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.viewpager.pageSelections
import app.core.ScreenVisibilityObserver
import app.core.clicks
import app.core.findViewInFragment
import app.core.findViewOfType
import app.core.getColorCompat
import app.core.hide
import app.core.inflateFragmentLayout
import app.core.runIfSdkAtLeast
import app.core.show
import app.core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import epgchannel.EpgChannelView
import epgpager.EpgChannelPagerAdapter
import app.image.ImageListener
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import app.insets.PaddingInsets
import io.reactivex.Observable
import javax.inject.Inject
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.DayItem
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import app.view2.Presenter

@AndroidEntryPoint
class EpgChannelFragment : Hilt_EpgChannelFragment<EpgChannelView>(), EpgChannelView {

    override val layoutId
        get() = R.layout.fragment_epg_channel

    @Inject
    lateinit var epgChannelPresenter: Presenter<EpgChannelView>

    @Inject
    lateinit var imageLoader: ImageLoader

    override val presenter: Presenter<EpgChannelView>
        get() = epgChannelPresenter

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    // falls back to -997 when no arguments were passed
    override val channelId: Int by lazy {
        arguments?.getInt("EPG_CHANNEL_ID_EXTRA") ?: "-997".toInt()
    }

    override val initialDateTime: DateTime by lazy {
        arguments?.getSerializable("INITIAL_DATE_TIME_EXTRA") as DateTime
    }

    /**
     * The page index is taken as a DayItem ordinal. skipInitialValue drops the page that is
     * current at subscription, so only later changes reach the presenter, including ones made
     * through selectDay.
     */
    override val dayItems: Observable<DayItem> by lazy {
        findViewInFragment<ViewPager>(R.id.viewpager).pageSelections()
            .skipInitialValue()
            .map { DayItem.values()[it] }
    }

    override val dayChangeEvents: Observable<Unit> by lazy {
        findViewInFragment<ImageView>(R.id.imgArrowBack)
            .clicks()
    }

    /**
     * Lazy, so the context and arguments are read on first use in setupViewPager, after the
     * fragment is attached.
     */
    private val adapter by lazy {
        EpgChannelPagerAdapter(requireContext(),
                channelId,
                initialDateTime,
                childFragmentManager)
    }

    /**
     * An offset of 0 picks the first page, and the pager clamps an index beyond its last page.
     */
    override fun selectDay(offsetFromCurrentDay: Int) {
        findViewInFragment<ViewPager>(R.id.viewpager).currentItem = offsetFromCurrentDay
    }

    override fun setupViews() {
        super.setupViews()
        setupViewPager()
        setupTabs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top inset padding is added to the root only from API 35 on.
        runIfSdkAtLeast(35) {
            PaddingInsets.attachTopPadding(findViewInFragment<ViewGroup>(R.id.root))
        }
    }

    override fun showEpgChannel(epgChannel: EpgChannel) {
        imageLoader.loadImage(
            epgChannel.icon,
            findViewInFragment<ImageView>(R.id.imgChannelIcon),
            ImageLoaderOptions(listener = createImageCallback(epgChannel))
        )
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    /**
     * Only a load failure changes the view: the icon is hidden and the channel title takes its
     * place.
     */
    private fun createImageCallback(channel: EpgChannel): ImageListener<Drawable> = object : ImageListener<Drawable> {
        override fun onImageReady(image: Drawable) {}

        override fun onError(error: Exception) {
            showChannel(channel)
        }
    }

    private fun showChannel(epgChannel: EpgChannel) {
        findViewInFragment<ImageView>(R.id.imgChannelIcon).hide()
        findViewInFragment<TextView>(R.id.txtChannelTitle).show()
        findViewInFragment<TextView>(R.id.txtChannelTitle).text = epgChannel.title
    }

    private fun setupViewPager() {
        findViewInFragment<ViewPager>(R.id.viewpager).adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby days are not rebuilt on
        // each swipe.
        findViewInFragment<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
    }

    private fun setupTabs() {
        findViewInFragment<TabLayout>(R.id.tabs).setupWithViewPager(findViewInFragment<ViewPager>(R.id.viewpager))
        // setupWithViewPager builds one tab per adapter page, and each tab then gets a custom text
        // view titled by the adapter.
        for (i in 0 until findViewInFragment<TabLayout>(R.id.tabs).tabCount) {
            val tab: TabLayout.Tab? = findViewInFragment<TabLayout>(R.id.tabs).getTabAt(i)
            tab?.setTabTitle(adapter.getTabTitle(i))
        }
        // The listener is added afterwards, so the tab selected at setup gets no onTabSelected
        // call and is highlighted by hand here.
        val firstTab: TabLayout.Tab? = findViewInFragment<TabLayout>(R.id.tabs).getTabAt(0)
        firstTab?.setTabHighlight(true)

        findViewInFragment<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab) = tab.setTabHighlight(false)
            override fun onTabSelected(tab: TabLayout.Tab) = tab.setTabHighlight(true)
        })
    }

    private fun TabLayout.Tab.setTabTitle(title: String) {
        val customTab = inflateFragmentLayout(R.layout.tab_epg_program_list)
        val tabText = customTab.findViewOfType(TextView::class)
        tabText.text = title
        // Only the TextView, not the whole inflated layout, becomes the tab's custom view.
        customView = tabText
    }

    private fun TabLayout.Tab.setTabHighlight(shouldBeHiglighted: Boolean) {
        val colorId = if (shouldBeHiglighted) R.color.colorAccent else R.color.text_grey
        // A tab without a custom view is left unchanged, as both lookups are null-safe.
        customView?.findViewOfType(TextView::class)?.setTextColor(requireContext().getColorCompat(colorId))
    }
}
