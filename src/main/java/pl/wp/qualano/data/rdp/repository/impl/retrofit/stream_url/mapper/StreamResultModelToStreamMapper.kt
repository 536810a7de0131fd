/*
 * Builds a playable TV stream from a stream-URL response. It returns null when the provider is
 * missing or no URL can be picked by weight. Otherwise it resolves the format from the provider's
 * type string and picks one URL by weight. Missing optional parts (distraction, channel-switch
 * limits, DVR window, heartbeat) get defaults or stay null. The URL-to-probability map is kept
 * next to the picked URL.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.mapper

import app.core.pickWeighted
import app.core.secondsToMillis
import app.logging2.LoggerHub
import app.model.ChannelSwitchRestriction
import app.model.DistractUser
import app.model.Heartbeat
import app.model.PlayableStream
import pl.wp.qualano.data.entity.StreamType
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.StreamResultModel

class StreamResultModelToStreamMapper(private val log: LoggerHub) :
        BaseMapper<StreamResultModel, PlayableStream.TvStream>() {

    /**
     * Pairs URLs and probabilities by index when their counts match; e.g. urls [a, b] with [0.7,
     * 0.3] give {a=0.7, b=0.3}. On a count mismatch only the first URL is kept, weighted
     * MAX_PROBABILITY.
     */
    private fun associateUrlsToProbabilities(
            urls: List<String>?,
            probabilities: List<Float>
    ) = if (urls != null && probabilities.size == urls.size) {
        urls.zip(probabilities).toMap()
    } else {
        // Only reached with the urls a url was already picked from, so they are present.
        mapOf(urls!!.first() to MAX_PROBABILITY)
    }

    override fun mapOrReturnNull(from: StreamResultModel): PlayableStream.TvStream? {
        from.streamProvider ?: return null

        // Both DASH strings map to DASH and both HLS strings to HLS; any other value gives
        // UNKNOWN.
        val streamType = when (from.streamProvider!!.type) {
            "dash@live:abr" -> StreamType.DASH
            "hls" -> StreamType.HLS
            "dash" -> StreamType.DASH
            "hls@live:abr" -> StreamType.HLS
            else -> StreamType.UNKNOWN
        }

        // A null pick ends the mapping with null, so no stream is built without a chosen URL.
        val url =
                pickWeighted(
                        log,
                        from.streamProvider!!.urlProbabilities,
                        from.streamProvider!!.urls
                ) ?: return null

        // The since value is given in seconds and converted to millis, while interval is passed
        // through unchanged.
        val distractUser = from.distractUser?.let { distractUserResultModel ->
            DistractUser(
                    distractionTimeInMillis = distractUserResultModel.since.secondsToMillis(),
                    showNextAfterMillis = distractUserResultModel.interval
            )
        }

        // Defaults to 0 when the stream block or its daiRekid field is absent.
        val daiEnabledInt = from.stream?.daiRekid?.toInt() ?: 0

        // Counters are narrowed with toInt, and the timestamp is converted from seconds to millis.
        val channelSwitchRestriction =
                from.channelSwitchRestriction?.let {
                    ChannelSwitchRestriction(
                            initialCounter = it.initialCounter.toInt(),
                            remainingSwitches = it.remainingSwitches.toInt(),
                            canSwitchSinceTimestampInMillis =
                            it.canSwitchSinceTimestampInSeconds.secondsToMillis()
                    )
                } ?:
                // no restriction sent: switching is unlimited
                ChannelSwitchRestriction(
                        Int.MAX_VALUE,
                        Int.MAX_VALUE,
                        0
                )

        // Defaults to 0 seconds when the stream block or its dvrWindow is absent.
        val dvrWindowSize = from.stream?.dvrWindow ?: 0

        val urlsToProbabilities =
                associateUrlsToProbabilities(
                        from.streamProvider!!.urls,
                        from.streamProvider!!.urlProbabilities
                )

        val heartbeat =
                from.heartbeat?.let { heartbeatResultModel ->
                    Heartbeat(
                            interval = heartbeatResultModel.interval,
                            url = heartbeatResultModel.url
                    )
                }

        // The DRM server comes from the model's own getWidevineServer, and the token is copied as
        // sent.
        return PlayableStream.TvStream(
                url = url,
                drmServer = from.getWidevineServer(),
                type = streamType,
                urlsToProbabilities = urlsToProbabilities,
                daiRekid = daiEnabledInt,
                distract = distractUser,
                channelSwitchRestriction = channelSwitchRestriction,
                dvrWindowInSeconds = dvrWindowSize,
                heartbeat = heartbeat,
                token = from.token
        )
    }
}
