/*
 * Shows a list of channel and rating rows through an async-diffing delegation adapter. It keeps
 * two per-row flags, the playing channel and the channel whose EPG is open, in step with two
 * properties. Setting either property clears the flag on the old row and sets it on the matching
 * row, and each change is notified with a payload. New lists get the same flags stamped before
 * they are submitted, and every setItems call emits on itemsChanges. The delegates registered in
 * init receive the click subjects.
 */
package pl.wp.qualano.viper.channel_list.view.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import delegate.ChannelDelegate
import delegate.RatingDelegate
import g9.o_2
import image.ImageLoader
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.survey.RatingQuestion
import pl.wp.qualano.viper.channel_list.view.adapter.item.ChannelItem
import viewtypes.ViewTypes

class ChannelAdapter(
    imageLoader: ImageLoader,
    differConfig: AsyncDifferConfig<ListItem>,
    delegatesManager: AdapterDelegatesManager<List<ListItem>>
) : AsyncListDifferDelegationAdapter<ListItem>(differConfig, delegatesManager) {

    var currentlyPlayingChannel: Channel? = null
        set(value) {
            field = value
            // Only the first row found flagged is cleared, and this happens before the new row is
            // flagged.
            findItem { it.isCurrentlyPlaying }?.run {
                (second as ChannelItem).isCurrentlyPlaying = false
                notifyItemChanged(first, CHANNEL_SELECTED_PAYLOAD)
            }
            findItem { it.channel.id == value?.id }?.run {
                (second as ChannelItem).isCurrentlyPlaying = true
                notifyItemChanged(first, CHANNEL_SELECTED_PAYLOAD)
            }
        }

    var channelForWhichEpgIsDisplayed: Channel? = null
        set(value) {
            field = value
            // This follows the same clear-then-set order as currentlyPlayingChannel, but uses its
            // own payload so the two flags rebind separately.
            findItem { it.isEpgDisplayed }?.run {
                (second as ChannelItem).isEpgDisplayed = false
                notifyItemChanged(first, EPG_SELECTED_PAYLOAD)
            }
            findItem { it.channel.id == value?.id }?.run {
                (second as ChannelItem).isEpgDisplayed = true
                notifyItemChanged(first, EPG_SELECTED_PAYLOAD)
            }
        }

    val errors = PublishSubject.create<Throwable>()
    val channelClicks = PublishSubject.create<Channel>()
    val channelInfoClicks = PublishSubject.create<Channel>()
    val ratingShowClicks = PublishSubject.create<RatingQuestion>()
    val ratingSubmitClicks = PublishSubject.create<RatingQuestion>()
    val ratingDismissClicks = PublishSubject.create<RatingQuestion>()
    val itemsChanges = PublishSubject.create<Any>()

    val itemsChangesObservable: o_2<Any> = itemsChanges

    init {
        // Needed for getItemId below, where each ListItem supplies its own id.
        setHasStableIds(true)

        delegatesManager
            .addDelegate(
                ViewTypes.channelViewType(),
                ChannelDelegate(
                    imageLoader, channelClicks, channelInfoClicks
                ) as AdapterDelegate<List<ListItem>>
            )
            .addDelegate(
                ViewTypes.ratingViewType(),
                RatingDelegate(ratingShowClicks, ratingSubmitClicks, ratingDismissClicks) as AdapterDelegate<List<ListItem>>
            )

    }

    override fun setItems(list: List<ListItem>?) {
        // Flags are stamped on the incoming items before the differ receives them, so rows bind
        // already marked. They are only set to true here, never cleared.
        list?.run { markSelectedItems() }
        super.setItems(list)
        // This fires right after submission, while the async diff may still be running.
        itemsChanges.onNext(Unit)
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    // When the current channel is not in the list, the offset is counted from index -1.
    fun findChannelAtOffset(offset: Int): Channel? {
        val channels = visibleChannels
        // Example: with the playing channel at visible index 3 and offset -1, the index is 2. A
        // playing channel that is hidden also gets -1 from indexOfFirst.
        val index = channels.indexOfFirst { it.id == currentlyPlayingChannel?.id } + offset
        // An out-of-range result, such as offset 1 from the last channel, returns null rather than
        // wrapping.
        return if (index >= 0 && index <= channels.size - 1) {
            channels[index]
        } else {
            null
        }
    }

    fun findItem(predicate: (ChannelItem) -> Boolean): Pair<Int, ListItem>? {
        // The returned indices are positions in items, counting non-channel rows, so they can be
        // passed straight to notifyItemChanged.
        return items
            .mapIndexed { index, listItem -> index to listItem }
            .filter { it.second is ChannelItem }
            .firstOrNull { predicate(it.second as ChannelItem) }
    }

    /**
     * Declared inside the adapter so it reads both selection properties. It runs on a list that
     * has not yet been submitted.
     */
    fun List<ListItem>.markSelectedItems() {
        filterIsInstance<ChannelItem>().forEach {
            if (it.channel.id == currentlyPlayingChannel?.id) {
                it.isCurrentlyPlaying = true
            }
            if (it.channel.id == channelForWhichEpgIsDisplayed?.id) {
                it.isEpgDisplayed = true
            }
        }
    }

    /**
     * Positions in this list skip hidden channels and non-channel rows, so they differ from
     * adapter positions.
     */
    val visibleChannels: List<Channel>
        get() = items
            .filter { (it as? ChannelItem)?.channel?.visible == true }
            .map { (it as ChannelItem).channel }

    companion object {
        /**
         * These are passed as payloads to notifyItemChanged so a partial rebind can tell which
         * flag changed.
         */
        private const val CHANNEL_SELECTED_PAYLOAD = "channelSelected"
        private const val EPG_SELECTED_PAYLOAD = "epgSelected"
    }
}
