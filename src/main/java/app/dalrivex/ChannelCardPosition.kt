/*
 * Pairs a channel card with a step: -1 for the previous card, 1 for the next.
 */
package app.dalrivex

import pl.wp.qualano.data.entity.tv.ChannelCard

sealed class ChannelCardPosition(val card: ChannelCard, val offset: Int) {
    class ChannelCardPrevious(card: ChannelCard) : ChannelCardPosition(card, -1)
    class ChannelCardNext(card: ChannelCard) : ChannelCardPosition(card, 1)
}
