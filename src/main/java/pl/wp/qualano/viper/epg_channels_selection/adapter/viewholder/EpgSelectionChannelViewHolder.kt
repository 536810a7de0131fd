/*
 * Binds one channel row of a selection list by showing the channel name and logo and painting the
 * checkbox and row background from the item's selected flag. Each click flips that flag on the
 * item object itself and pushes the same item into the shared subject. bind replaces the stored
 * click subscription each time it runs, and unsubscribe disposes the one currently held.
 */
package pl.wp.qualano.viper.epg_channels_selection.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import pl.wp.qualano.R
import pl.wp.qualano.util.image.ImageLoader2
import pl.wp.qualano.util.loadImage
import pl.wp.qualano.viper.epg_channels_selection.adapter.model.ChannelSelectionItem

class EpgSelectionChannelViewHolder(private val imageLoader: ImageLoader2,
                                    private val selectionChanges: PublishSubject<ChannelSelectionItem>,
                                    itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the click subscription from the latest bind. It is null until bind runs, so
     * unsubscribe does nothing before then.
     */
    private var subscription: Disposable? = null

    fun unsubscribe() = subscription?.dispose()

    fun bind(item: ChannelSelectionItem) {
        itemView.findViewById<TextView>(R.id.txtName).text = item.channel.name

        itemView.findViewById<ImageView>(R.id.imgLogo).loadImage(imageLoader,
                url = item.channel.logoUrl,
                placeholder = pl.qualano.R.drawable.ic_channel_placeholder)

        // Sets the look from the item's current flag, because a reused row may still show the
        // other state.
        applyCheckedState(item.isSelected)

        // Each click toggles the selection and publishes the changed item
        subscription = f.e.a.c.g_2.a(itemView).subscribeBy(onNext = {
            item.isSelected = !item.isSelected
            applyCheckedState(item.isSelected)
            selectionChanges.onNext(item)
        })
    }

    /**
     * The checked state drives the checkbox icon and the row background together, so both match
     * whether the state comes from bind or from a click.
     */
    private fun applyCheckedState(isChecked: Boolean) {
        itemView.findViewById<ImageView>(R.id.check).setImageResource(
                if (isChecked) pl.qualano.R.drawable.ic_checkbox_checked
                else pl.qualano.R.drawable.ic_checkbox_unchecked)

        itemView.setBackgroundResource(
                if (isChecked) pl.qualano.R.drawable.cell_epg_active
                else pl.qualano.R.drawable.cell_epg_normal)
    }
}
