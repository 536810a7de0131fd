package app.home.cards

import app.playback.api.Card
import pl.wp.qualano.data.entity.vod.GalverexVod

data class EpisodeCard(val episode: GalverexVod) : Card {

    val id = episode.id

    /**
     * The stable id reuses the episode id.
     */
    override val stableId: Int
        get() = id
}
