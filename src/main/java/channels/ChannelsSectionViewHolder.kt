/*
 * A list row in the package details that shows a package's channels in a nested RecyclerView. The
 * presenter supplies the channels through showChannels, and button clicks go out through
 * clickEvents. onClickEvent then expands the adapter and hides the button.
 */
package channels

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.buypackage2.BuyPackageChannelItem
import app.core.clicks
import app.core.findView
import app.core.hide
import app.core.show
import app.core.showErrorMessage
import app.view2.Presenter
import buypackage.SectionAdapter
import buypackage.adapter.BuyPackageChannelAdapter
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPreview
import viewholder.BaseViewHolder

/**
 * The details' channels section: the first channels of the package, and a button for all of them.
 */
class ChannelsSectionViewHolder(
    itemView: View,
    private val channelsPresenter: Presenter<ChannelsView>,
    private val channelAdapter: BuyPackageChannelAdapter
) : BaseViewHolder<Any, ChannelsView>(itemView), ChannelsView {

    init {
        // The adapter is attached once per holder, so later binds only replace its items.
        itemView.findView<RecyclerView>(R.id.channelsRecyclerView).adapter = channelAdapter
    }

    override fun getPresenter(): Presenter<ChannelsView> = channelsPresenter

    override fun showChannels(channels: List<ChannelPreview>) {
        channelAdapter.items = channels.map { BuyPackageChannelItem(it) }
        // The button appears only when there are more channels than the collapsed adapter shows.
        // For example, with 10 channels and a limit of 6 it is shown; with 6 channels this line
        // leaves it as it was.
        if (channels.size > channelAdapter.itemsCountWhenNotExpanded) itemView.findView<Button>(R.id.showAllChannelsButton).show()
    }

    override fun clickEvents() = itemView.findView<Button>(R.id.showAllChannelsButton).clicks()

    override fun onClickEvent() {
        channelAdapter.expand()
        itemView.findView<Button>(R.id.showAllChannelsButton).hide()
    }

    /**
     * Errors go to a message on the row's context, not to the list.
     */
    override fun showError(error: Throwable) = error.showErrorMessage(context)

    interface Factory : SectionAdapter.SectionViewHolderFactory<ChannelsSectionViewHolder>
}
