/*
 * Delegation adapter with a single delegate, registered under view type BannerTypes.banner(),
 * whose subject is re-exposed as the read-only banners stream.
 */
package app.banner.ui

import app.banner.item.BannerItem
import app.banner.item.BannerTypes
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.Observable
import pl.wp.qualano.data.entity.RemoteBanner

class BannerListAdapter : ListDelegationAdapter<List<BannerItem>>() {
    val bannerAdapter = BannerItemDelegate()

    val banners: Observable<RemoteBanner> = bannerAdapter.bannerSubject

    init {
        delegatesManager.addDelegate(BannerTypes.banner(), bannerAdapter)
    }

    override fun getItemCount(): Int {
        // Items stay null until a list is set, which counts as zero rows.
        return items?.size ?: 0
    }
}
