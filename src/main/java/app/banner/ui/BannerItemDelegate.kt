/*
 * Handles the banner-typed rows in a list of BannerItem. It claims any position whose type equals
 * BannerTypes.banner(), inflates viewholder_banner for it, binds the item at that position, and
 * unbinds the holder when it is recycled. Every holder it creates receives the same bannerSubject.
 */
package app.banner.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.banner.item.BannerItem
import app.banner.item.BannerTypes
import pl.wp.qualano.viper.tv_banner.viewholder.TvBannerViewHolder as BannerViewHolder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.entity.RemoteBanner

class BannerItemDelegate : AdapterDelegate<List<BannerItem>>() {
    /**
     * One subject is created per delegate and passed to each holder from onCreateViewHolder;
     * BannerListAdapter exposes it as banners.
     */
    val bannerSubject: PublishSubject<RemoteBanner> = PublishSubject.create<RemoteBanner>()

    /**
     * The cast relies on the holder having been created by onCreateViewHolder below.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BannerViewHolder).unbind()
    }

    override fun isForViewType(item: List<BannerItem>, position: Int): Boolean {
        return (item[position].type == BannerTypes.banner())
    }

    /**
     * Payloads are ignored, so partial updates rebind the whole item.
     */
    override fun onBindViewHolder(
        item: List<BannerItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as BannerViewHolder).bind(item[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_banner, parent, false), bannerSubject
        )
    }

}
