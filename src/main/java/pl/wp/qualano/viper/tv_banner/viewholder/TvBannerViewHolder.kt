/*
 * Fills a banner row from a BannerItem and pushes the banner into a shared PublishSubject when it
 * is clicked. If the button label is non-empty, only the button is the click target; otherwise the
 * whole row is. Subscriptions live in a CompositeDisposable that is cleared on every bind, so a
 * recycled holder keeps only its latest click subscription. unbind empties and hides the text
 * views and removes the backgrounds.
 */
package pl.wp.qualano.viper.tv_banner.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banner.item.BannerItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.entity.RemoteBanner
import app.core.clicks
import app.core.findView
import app.core.hide

class TvBannerViewHolder(
    view: View,
    private val clicks: PublishSubject<RemoteBanner>
) : RecyclerView.ViewHolder(view) {

    private val disposables = CompositeDisposable()

    fun bind(item: BannerItem) {
        disposables.clear()
        // Starts each bind non-clickable; only the whole-row branch subscribes to row clicks.
        itemView.isClickable = false
        val banner = item.banner()
        banner.title.applyTo(itemView.findView(R.id.bannerTitle) as TextView)
        banner.subtitle.applyTo(itemView.findView(R.id.bannerSubtitle) as TextView)
        // An empty label means the button is not set up and the row itself takes clicks.
        if (banner.button.label.text.isNotEmpty()) {
            banner.button.applyToButton(itemView.findView(R.id.bannerButton) as Button)
            disposables.add((itemView.findView(R.id.bannerButton) as Button)
                .clicks()
                .map { item.banner() }
                .subscribe { clicks.onNext(it) })
        } else {
            // Each bind adds a new subscription to the shared subject; the previous one is
            // disposed at the start of bind.
            disposables.add(itemView.clicks()
                .map { item.banner() }
                .subscribe { clicks.onNext(it) })
        }

        banner.background.applyToView(itemView.findView(R.id.banner))
    }

    fun unbind() {
        // The button is included as a TextView because Button extends it, so its label is cleared
        // too.
        arrayOf<TextView>(
            itemView.findView(R.id.bannerTitle) as TextView,
            itemView.findView(R.id.bannerSubtitle) as TextView,
            itemView.findView(R.id.bannerButton) as Button
        ).forEach { textView -> textView.text = null; textView.hide() }

        // Resource id 0 removes the background set by applyToView.
        itemView.findView<View>(R.id.banner).setBackgroundResource(0)
        (itemView.findView(R.id.bannerButton) as Button).setBackgroundResource(0)
    }
}
