/*
 * A channel paired with its list of channel cards.
 */
package app.home.cards

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.tv.ChannelCard

data class ChannelWithPrograms(
    val channel: Channel,
    val cards: List<ChannelCard>
)
