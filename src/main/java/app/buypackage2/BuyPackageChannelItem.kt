/*
 * Wraps a ChannelPreview as a ListItem, reusing its id and a class-wide constant type.
 */
package app.buypackage2

import app.list.ListItem
import pl.wp.qualano.data.entity.ChannelPreview

internal data class BuyPackageChannelItem(
    val channelPreview: ChannelPreview
) : ListItem {
    override val id = channelPreview.id
    override val type = BuyPackageChannelItem::class.java.hashCode()
}
