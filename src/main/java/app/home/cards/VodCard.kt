package app.home.cards

import app.playback.api.Card
import pl.wp.qualano.data.entity.vod.GalverexVod

data class VodCard(
    val cardId: Int,
    val title: String,
    val subtitle: String,
    val channelLogoUrl: String?,
    val thumbnailUrl: String?,
    val label: String?,
    val catchUp: Boolean,
    val type: GalverexVod.Type,
    val isPosterPortrait: Boolean,
    val isBuyOrRentLabelVisible: Boolean
) : Card {
    /**
     * The card id doubles as the stable id, so cards with distinct ids give distinct stable ids.
     */
    override val stableId: Int
        get() = cardId
}
