/*
 * Shows the TV channel list screen as a view driven by a presenter. The presenter pushes channels,
 * bundles, the user and a package price in through the show methods, which hand them to a
 * TvMainAdapter, and reads user actions back from the PublishSubject fields. setupView builds the
 * screen, installs that adapter and routes each clicked item by its type to one of those subjects,
 * while the title search button opens SearchTvActivity directly. Dependencies are injected in
 * onCreate, and pause and resume are reported to the analytics logger under the screen name "tv".
 */
package pl.wp.qualano.viper.androidtv.channel_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchOrbView
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.analytics.AnalyticsLogger
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.entity.tv.BundleItem
import pl.wp.qualano.data.entity.tv.ChannelCategory
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.data.entity.tv.item.CategoryItem
import pl.wp.qualano.data.entity.tv.item.InfoItem
import pl.wp.qualano.data.entity.tv.item.PackageItem
import pl.wp.qualano.data.entity.tv.item.PaymentItem
import pl.wp.qualano.data.entity.tv.item.PromoItem
import pl.wp.qualano.data.entity.tv.item.ReloadItem
import pl.wp.qualano.data.entity.tv.item.SearchItem
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.logger.statistic.screen.ScreenLogger
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.ResourceHelper
import pl.wp.qualano.viper._base.BaseFragment
import pl.wp.qualano.viper.androidtv.channel_list.adapter.TvMainAdapter
import pl.wp.qualano.viper.androidtv.search.SearchTvActivity
import pl.wp.qualano.widget.dialog.LoadingDialog

class TvMainFragment : BaseFragment<TvChannelListView>(), TvChannelListView {

    @Inject
    lateinit var log: AnalyticsLogger

    /**
     * These subjects only deliver to observers subscribed at the moment of the event, so clicks
     * made before the presenter subscribes are dropped.
     */
    override val channelSelects: PublishSubject<TvChannelBundle> = PublishSubject.create<TvChannelBundle>()

    override val bundleClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val packageClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val paymentClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val searchClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val categoryClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val infoClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val promoClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    override val reloadClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()

    /**
     * Casts whatever adapter is installed, so it only works after setupView has assigned a
     * TvMainAdapter, and the show methods rely on being called after that.
     */
    val mainAdapter: TvMainAdapter
    get() = super.getAdapter() as TvMainAdapter

    /**
     * Built on the first showLoading or hideLoading call, using the context at that moment, then
     * reused for the rest of the fragment's life.
     */
    private val loadingDialog by lazy { LoadingDialog(context) }

    private val pricePlaceholderText by lazy {
        context.getString(R.string.channel_package_payment_plan_price_placeholder)
    }

    /**
     * Converts each given value from dp to pixels. A null argument leaves that margin as it is,
     * while 0 sets it to zero. If the view's layout params carry no margins, nothing changes and
     * no layout pass is requested.
     */
    private fun View.setViewMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            left?.apply { params.leftMargin = dpToPx(this, context) }
            top?.apply { params.topMargin = dpToPx(this, context) }
            right?.apply { params.rightMargin = dpToPx(this, context) }
            bottom?.apply { params.bottomMargin = dpToPx(this, context) }
            requestLayout()
        }
    }

    private fun configureSearchAffordance() {
        val view = titleView
        // This height is set in raw pixels, unlike the margins below, which are in dp. The safe
        // call skips it when the title view has no layout params yet.
        view.layoutParams?.height = 200

        val searchAffordanceView = titleViewAdapter.searchAffordanceView
        // Sets left 50 dp, top and bottom 20 dp, and resets right to 0. At density 2.0 the left
        // margin becomes 100 px.
        searchAffordanceView.setViewMargins(50, 20, 0, 20)

        setSearchAffordanceColors(SearchOrbView.Colors(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.lb_grey),
                ContextCompat.getColor(context, android.R.color.black)))
    }

    /**
     * applyDimension returns a float that toInt truncates, so 3 dp at density 1.5 gives 4.5 and
     * ends as 4 px.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics).toInt()

        return px
    }

    // The price is given in hundredths of the currency unit.
    private fun formatPrice(price: Long): CharSequence =
        String.format(Locale("pl"), pricePlaceholderText, price / 100.0)

    override fun showChannels(channels: Map<ChannelCategory, List<TvChannelBundle>>) {
        mainAdapter.replaceChannels(channels)
    }

    override fun showUser(user: User) {
        mainAdapter.refreshUser(user)
    }

    override fun showBundles(channels: List<TvChannelBundle>) {
        mainAdapter.replaceBundles(channels)
    }

    override fun setupView(view: View) {

        activity?.apply {
            setTheme(R.style.WpPilot_LeanbackTheme)
        }

        badgeDrawable = ResourceHelper.getDrawable(context, R.drawable.logo_layer)
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        brandColor = ResourceHelper.getColor(context, R.color.android_tv_categories_tab_background)

        adapter = TvMainAdapter(context)
        onItemViewClickedListener = object : OnItemViewClickedListener {
            override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?,
                                       item: Any?,
                                       rowViewHolder: RowPresenter.ViewHolder?,
                                       row: Row?) {
                // Items of none of these types are ignored. Branches are checked in order, so an
                // item matching several types goes to the first one listed.
                when (item) {
                    is TvChannelBundle -> channelSelects.onNext(item)

                    is PromoItem       -> promoClicks.onNext(Unit)

                    is ReloadItem      -> reloadClicks.onNext(Unit)

                    is PaymentItem     -> paymentClicks.onNext(Unit)

                    is SearchItem      -> searchClicks.onNext(Unit)

                    is CategoryItem    -> categoryClicks.onNext(Unit)

                    is PackageItem     -> packageClicks.onNext(Unit)

                    is InfoItem        -> infoClicks.onNext(Unit)

                    is BundleItem      -> bundleClicks.onNext(Unit)
                }
            }
        }

        activity?.window?.setBackgroundDrawableResource(R.drawable.background_tv)
        w6()

        // The title bar search button starts SearchTvActivity itself, whereas a SearchItem in the
        // rows only emits searchClicks for the presenter to handle.
        setOnSearchClickedListener(View.OnClickListener {
            val intent = Intent(activity, SearchTvActivity::class.java)
            startActivity(intent)
        })

        configureSearchAffordance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that log is already set when any base class
        // lifecycle work runs.
        DIProvider.utilComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // The pause is reported before super.onPause, mirroring onResume, which reports only after
        // super.onResume has run.
        log.onScreenPaused(ScreenLogger("tv"))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        log.onScreenResumed(ScreenLogger("tv"))
    }

    override fun createPresenter(): f.f.a.b.b.a<TvChannelListView> = DIProvider.presenterComponent.tvMainPresenter()

    /**
     * The price arrives in hundredths, so 1999 is passed to the placeholder as 19.99 with Polish
     * number conventions, and that text is then filled into the subtitle string.
     */
    override fun showBuyPackageSubtitle(price: Long) {
        mainAdapter.changeBuyPackageSubtitle(getString(R.string.settings_card_buy_package_subtitle, formatPrice(price)))
    }

    override fun showError(error: Throwable) {
        ErrorHandler.handle(error, context)
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        // Calling this before showLoading still creates the lazy dialog, only to cancel it.
        loadingDialog.cancel()
    }
}
