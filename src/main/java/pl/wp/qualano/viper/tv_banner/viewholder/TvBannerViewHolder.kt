package pl.wp.qualano.viper.tv_banner.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gn.BannerItem
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.entity.RemoteBanner
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.findView
import pl.wp.qualano.util.hide

class TvBannerViewHolder(
    view: View,
    private val clicks: PublishSubject<RemoteBanner>
) : RecyclerView.ViewHolder(view) {

    fun bind(item: BannerItem) {
        val banner = item.banner()
        banner.title().bind(itemView.findView(R.id.bannerTitle) as TextView)
        banner.subtitle().bind(itemView.findView(R.id.bannerSubtitle) as TextView)
        // An empty button text means the whole banner is clickable; otherwise only the button
        // emits clicks.
        if (banner.button().text().value().isNotEmpty()) {
            banner.button().bind(itemView.findView(R.id.bannerButton) as Button)
            (itemView.findView(R.id.bannerButton) as Button)
                .clicks()
                .map { item.banner() }
                .subscribe(clicks)
        } else {
            // Each bind adds a new subscription to the shared subject, and this code never
            // disposes it.
            itemView.clicks()
                .map { item.banner() }
                .subscribe(clicks)
        }

        banner.background().bind(itemView.findView(R.id.banner))
    }

    fun unbind() {
        // Every text view is hidden and its text cleared so a recycled holder shows nothing left
        // over from the previous banner.
        arrayOf<TextView>(
            itemView.findView(R.id.bannerTitle) as TextView,
            itemView.findView(R.id.bannerSubtitle) as TextView,
            itemView.findView(R.id.bannerButton) as Button
        ).forEach { textView -> textView.text = null; textView.hide() }

        // Resource id 0 removes the background from both the banner and the button.
        itemView.findView(R.id.banner).setBackgroundResource(0)
        (itemView.findView(R.id.bannerButton) as Button).setBackgroundResource(0)
    }
}
