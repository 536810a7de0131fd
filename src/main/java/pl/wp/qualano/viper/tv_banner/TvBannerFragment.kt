/*
 * Shows at most one remote banner in a horizontal list, acting as the BannerView that its injected
 * presenter drives. The presenter calls showBanner or hideBanner to replace the adapter's whole
 * item list, and reads bannerEvents, which exposes the adapter's banner stream. setupViews wires
 * the RecyclerView to a single layout manager and adapter, and the fragment keeps both across
 * configuration changes.
 */
package pl.wp.qualano.viper.tv_banner

import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerView
import app.banner.item.BannerItem
import app.banner.ui.BannerListAdapter
import app.core.findViewInFragment
import app.core.showErrorMessage
import app.view2.Presenter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.entity.RemoteBanner

@AndroidEntryPoint
class TvBannerFragment : Hilt_TvBannerFragment<BannerView>(), BannerView {

    @Inject
    lateinit var tvBannerPresenter: Presenter<BannerView>

    private val adapter = BannerListAdapter()

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Read once at construction, so bannerEvents always returns this same stream reference.
     */
    private val banners: Observable<RemoteBanner> = adapter.banners

    override val presenter get() = tvBannerPresenter

    override fun bannerEvents() = banners

    override fun showBanner(banner: RemoteBanner) {
        // Replaces the list instead of appending to it, so the list holds exactly the one mapped
        // banner.
        adapter.items = mapToItems(banner)
        adapter.notifyDataSetChanged()
    }

    override fun hideBanner() {
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override val layoutId get() = R.layout.fragment_tv_banner

    override fun setupViews() {
        // Needs the context, so it is built here. onConfigurationChanged reads this lateinit field
        // and relies on setupViews having run first.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewInFragment<RecyclerView>(R.id.bannerRecyclerView).layoutManager = layoutManager
        findViewInFragment<RecyclerView>(R.id.bannerRecyclerView).adapter = adapter
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detaching and then reattaching the same layout manager and adapter makes the
        // RecyclerView lay out its items again for the new configuration.
        findViewInFragment<RecyclerView>(R.id.bannerRecyclerView).layoutManager = null
        findViewInFragment<RecyclerView>(R.id.bannerRecyclerView).adapter = null
        findViewInFragment<RecyclerView>(R.id.bannerRecyclerView).layoutManager = layoutManager
        findViewInFragment<RecyclerView>(R.id.bannerRecyclerView).adapter = adapter
    }

    fun mapToItems(banner: RemoteBanner) = listOf<BannerItem>(BannerItem(banner))
}
