/*
 * Models a playable stream as one of two closed cases, live TV or VOD, both exposing a primary url
 * and a map of urls to Float weights. Because the interface is sealed, a when over it needs only
 * these two branches. TvStream gives defaults to everything except url and type, while VodStream
 * makes callers pass every field.
 */
package app.model

import app.galverex.model.PlaybackSource
import app.galverex.model.GalverexSubtitle
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.StreamType
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.languagepreferences.service.FrameRate

sealed interface PlayableStream {
    val url: String
    val urlsToProbabilities: Map<String, Float>

    /**
     * By default daiRekid and dvrWindowInSeconds are 0, and channelSwitchRestriction is built with
     * Int.MAX_VALUE for its first two arguments and 0 for the third.
     */
    data class TvStream(
            override val url: String,
            val drmServer: String? = null,
            val type: StreamType,
            override val urlsToProbabilities: Map<String, Float> = emptyMap(),
            val daiRekid: Int = 0,
            val distract: DistractUser? = null,
            val channelSwitchRestriction: ChannelSwitchRestriction = ChannelSwitchRestriction(Int.MAX_VALUE, Int.MAX_VALUE, 0),
            val dvrWindowInSeconds: Int = 0,
            val channel: Channel? = null,
            val heartbeat: Heartbeat? = null,
            val token: String? = null,
            val frameRate: FrameRate = FrameRate.DefaultFrameRate
    ) : PlayableStream

    data class VodStream(
            override val url: String,
            val drmServer: String?,
            val type: StreamType,
            override val urlsToProbabilities: Map<String, Float>,
            val id: Int,
            val title: String?,
            val contentType: GalverexVod.Type,
            val photoUrl: String?,
            val galverexConfigSource: PlaybackSource?,
            val subtitles: List<GalverexSubtitle>,
            val initialPlaybackPosition: Long?
    ) : PlayableStream
}
