package app.home.cards

import app.playback.api.SeekStepProvider
import pl.wp.qualano.data.entity.vod.GalverexVod

data class EpisodeCard(val episode: GalverexVod) : SeekStepProvider {

    val id = episode.id

    /**
     * The seek step reuses the episode id.
     */
    override val seekStep: Int
        get() = id
}
