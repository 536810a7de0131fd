/*
 * Shows a mixed list of channel and rating-question items in a RecyclerView, diffing each new list
 * in the background and pushing item clicks into RxJava subjects that both delegates receive at
 * construction. The playing channel and the EPG channel are kept as adapter state and copied onto
 * ChannelItem flags. setItems reapplies both flags to every incoming list, and the two setters
 * move each flag from item to item with payload notifications. An update event follows every
 * setItems call.
 */
package channel.list

import androidx.recyclerview.widget.AsyncDifferConfig
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import delegate.ChannelDelegate
import delegate.RatingQuestionDelegate
import app.core.ClassIdRegistry
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.channel.list.ChannelItem
import app.list.ListItem
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.survey.RatingQuestion

class ChannelListAdapter(
    differConfig: AsyncDifferConfig<ListItem>,
    delegatesManager: AdapterDelegatesManager<List<ListItem>>
) : AsyncListDifferDelegationAdapter<ListItem>(differConfig, delegatesManager) {

    private val errors = PublishSubject.create<Throwable>()
    private val channelClicks = PublishSubject.create<Channel>()
    private val epgClicks = PublishSubject.create<Channel>()

    private val ratingQuestionClicks = PublishSubject.create<RatingQuestion>()
    private val ratingQuestionSelections = PublishSubject.create<RatingQuestion>()
    private val ratingQuestionDismissals = PublishSubject.create<RatingQuestion>()

    /**
     * Held apart from the item flags so the selection survives list replacement and can be
     * reapplied to each new list in setItems.
     */
    private var selectedChannel: Channel? = null
    private var selectedEpgChannel: Channel? = null

    private val updateEvents: PublishSubject<Any> = PublishSubject.create()
    /**
     * Typed as a plain Observable so callers can subscribe but cannot push events into the
     * subject.
     */
    private val updateEventStream: Observable<Any> = updateEvents

    init {
        // getItemId feeds these stable ids, so item ids need to be unique within a list for
        // RecyclerView to match holders correctly.
        setHasStableIds(true)
        delegatesManager.apply {
            // Each delegate is registered under a fixed view type from ClassIdRegistry and pushes
            // its click events into the subjects passed to it.
            addDelegate(
                ClassIdRegistry.classIdFirst,
                ChannelDelegate(channelClicks, epgClicks)
            )
            addDelegate(
                ClassIdRegistry.classIdSecond,
                RatingQuestionDelegate(
                    ratingQuestionClicks,
                    ratingQuestionSelections,
                    ratingQuestionDismissals
                )
            )
        }
    }

    override fun getItemId(position: Int) = items[position].id.toLong()

    fun getChannelClicks(): PublishSubject<Channel> = channelClicks

    fun getEpgClicks(): PublishSubject<Channel> = epgClicks

    fun getUpdateEventStream() = updateEventStream

    /**
     * Flags are applied before handing the list to the differ so fresh items keep the current play
     * and EPG markers, and again once it is shown, for a channel picked while the differ worked;
     * an event follows every call, including null.
     */
    override fun setItems(newItems: List<ListItem>?) {
        newItems?.updateSelectionFlags()
        super.setItems(newItems) { setSelectedChannel(selectedChannel); setSelectedEpgChannel(selectedEpgChannel) }
        updateEvents.onNext(Unit)
    }

    /**
     * Only ever sets flags to true; clearing is left to setSelectedChannel and
     * setSelectedEpgChannel, which look for items already flagged.
     */
    fun List<ListItem>.updateSelectionFlags() {
        forEach {
            if (it is ChannelItem) {
                val id = it.channel.id
                if (id == selectedChannel?.id) 
                    it.isCurrentlyPlayed = true
                if (id == selectedEpgChannel?.id) 
                    it.isEpgDisplayed = true
            }
        }
    }

    fun getSelectedChannel(): Channel? = selectedChannel

    /**
     * Unsubscribed channels are left out, so selectAdjacentChannel steps over them.
     */
    fun getVisibleChannels(): List<Channel> = getItems().filterIsInstance<ChannelItem>()
            .mapNotNull { it.channel }
            .filterNot { it.isUnsubscribed() }

    // Emits and returns the channel `offset` positions away from the selected one, or null when out of range.
    fun selectAdjacentChannel(offset: Int): Channel? = getVisibleChannels().run {
        // With no selected channel, or one not in the visible list, currentIndex is -1, so offset
        // 1 gives index 0 (the first channel) while offset -1 gives -2 and returns null.
        val currentIndex = this.indexOfFirst { it.id == selectedChannel?.id }
        val nextIndex = currentIndex + offset
        if (nextIndex in this.indices) {
            // Subscribers of getChannelClicks see this exactly like a tap; selectedChannel itself
            // is not changed here.
            channelClicks.onNext(this[nextIndex])
            return this[nextIndex]
        }
        null
    }

    fun setSelectedChannel(channel: Channel?) {
        selectedChannel = channel
        // Clearing runs before flagging, so re-selecting the current channel clears its flag and
        // then sets it again; each step touches only the first matching item, and the payload lets
        // a delegate do a partial rebind.
        findChannelItem { isChannelSelected(it) }?.let { (position, item) ->
            (item as ChannelItem).isCurrentlyPlayed = false
            notifyItemChanged(position, "channelSelected")
        }
        findChannelItem { matchesChannelByKey(channel, it) }?.let { (pos, item) ->
            (item as ChannelItem).isCurrentlyPlayed = true
            notifyItemChanged(pos, "channelSelected")
        }
    }

    private fun isChannelSelected(item: ChannelItem) = item.isCurrentlyPlayed

    private fun matchesChannelByKey(channel: Channel?, item: ChannelItem) =
        item.channel.id == channel?.id

    /**
     * Follows the same clear-then-flag order as setSelectedChannel, using its own payload for the
     * EPG marker.
     */
    fun setSelectedEpgChannel(channel: Channel?) {
        selectedEpgChannel = channel
        findChannelItem { isEpgSelected(it) }?.let { (index, item) ->
            (item as ChannelItem).isEpgDisplayed = false
            notifyItemChanged(index, "epgSelected")
        }
        findChannelItem { matchesChannelById(channel, it) }?.let { (index, item) ->
            (item as ChannelItem).isEpgDisplayed = true
            notifyItemChanged(index, "epgSelected")
        }
    }

    private fun isEpgSelected(item: ChannelItem) = item.isEpgDisplayed

    private fun matchesChannelById(channel: Channel?, item: ChannelItem) =
        item.channel.id == channel?.id

    /**
     * Pairs every item with its adapter position before filtering, so the returned Int is the
     * position to notify rather than an index among channel items; returns the first match or
     * null.
     */
    fun findChannelItem(filter: (ChannelItem) -> Boolean): Pair<Int, ListItem>? =
        this.getItems().mapIndexed { i, item -> i to item }
            .filter { it.second is ChannelItem }
            .find { filter(it.second as ChannelItem) }
}
