/*
 * Builds user-action statistic events for stream playback from a title and an attribute map. A
 * provider creates a TvFactory or VodFactory from the stream, optional program or vod metadata and
 * the user's bundle names. Each factory's create passes the given StreamAction and bundle names to
 * buildStreamStatistic, then fills in TV- or VOD-specific attributes inside its block.
 */
package pl.wp.qualano.logger.statistic.ga360

import app.model.PlayableStream
import app.model.Program
import ih.buildStreamStatistic
import ih.putValue
import logger.event.BaseStatistic
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.logger.statistic._base.EventGroup

data class StreamStatistic(override val title: String, override val attrs: Map<String, Any>) :
    BaseStatistic(title) {

    /**
     * Every stream statistic is in the user-actions group, whatever the action.
     */
    override val group = EventGroup.USER_ACTIONS

    /**
     * Only TimeShift carries extra data; the other three are singletons identified just by their
     * name.
     */
    sealed class StreamAction(val name: String) {
        object StartAction : StreamAction("start")
        object StopAction : StreamAction("stop")
        object KeepAliveAction : StreamAction("keep_alive")
        data class TimeShift(val tsValue: Int) : StreamAction("timeshift")
    }

    class StreamStatisticFactoryProvider {

        /**
         * Because program has a default but possessedBundlesNames does not, a caller who leaves
         * out program must pass the bundle names as a named argument.
         */
        fun createTvFactory(
            stream: PlayableStream.TvStream,
            program: Program? = null,
            possessedBundlesNames: List<String>
        ): StreamStatisticFactory = TvFactory(stream, program, possessedBundlesNames)

        fun createVodFactory(
            stream: PlayableStream.VodStream,
            vod: GalverexVod? = null,
            possessedBundlesNames: List<String>
        ): StreamStatisticFactory = VodFactory(stream, vod, possessedBundlesNames)
    }

    class TvFactory(
        private val stream: PlayableStream.TvStream,
        private val program: Program?,
        private val possessedBundlesNames: List<String>
    ) : StreamStatisticFactory {

        override fun create(action: StreamAction) = buildStreamStatistic(action, possessedBundlesNames) {
            putValue("channel", stream.channel?.name)

            // Live streams always report "LIVE", while the channel name comes from the stream
            // itself.
            put("stream_type", "LIVE")

            putValue("program_name", program?.title)

            // The default separator gives, for example, "Drama, Crime" for two genres.
            putValue("genre", program?.genres?.joinToString { it.name })
        }
    }

    class VodFactory(
        private val stream: PlayableStream.VodStream,
        private val vod: GalverexVod?,
        private val possessedBundlesNames: List<String>
    ) : StreamStatisticFactory {

        override fun create(action: StreamAction) = buildStreamStatistic(action, possessedBundlesNames) {

            put("channel", "VOD")
            put("stream_type", "VOD")

            // A null vod fails this check, so it falls through to the film branch.
            if (vod?.type == GalverexVod.Type.EPISODE) {
                putValue("program_name", vod?.season?.serial?.title)
                put("content_type", "serial")
                putValue("series", vod?.season?.number)
                // The smart cast from the type check lets this read vod.id without a safe
                // call.
                put("episode_id", vod.id)
                putValue("episode_name", stream.title)
            } else {
                putValue("program_name", stream.title)
                put("content_type", "film")
            }

            putValue("age_restriction", vod?.rating)

            putValue("program_category", vod?.mainCategory?.name)

            // Unlike in TvFactory, genres are joined by their own toString and not by a name
            // field.
            putValue("genre", vod?.genres?.joinToString())
        }
    }

    interface StreamStatisticFactory {
        fun create(action: StreamAction): BaseStatistic
    }
}
