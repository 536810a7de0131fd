package pl.wp.qualano.logger.statistic.ga360

import bf.EpgProgram
import bf.PlayedStream
import gh.Statistic
import ih.buildStreamStatistic
import ih.putValue
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.logger.statistic._base.EventGroup

data class StreamStatistic(override val title: String, override val attrs: Map<String, Any?>) :
    Statistic(title) {

    override fun getEventGroup() = EventGroup.USER_ACTIONS

    sealed class StreamAction(val name: String) {
        object StartAction : StreamAction("start")
        object StopAction : StreamAction("stop")
        object KeepAliveAction : StreamAction("keep_alive")
        data class TimeShift(val tsValue: Int) : StreamAction("timeshift")
    }

    class StreamStatisticFactoryProvider {

        /**
         * The program may be left null, so only the channel and the stream_type are known.
         */
        fun createTvFactory(
            stream: PlayedStream.Tv,
            program: EpgProgram? = null,
            possessedBundlesNames: List<String>
        ): StreamStatisticFactory = TvFactory(stream, program, possessedBundlesNames)

        fun createVodFactory(
            stream: PlayedStream.Vod,
            vod: GalverexVod? = null,
            possessedBundlesNames: List<String>
        ): StreamStatisticFactory = VodFactory(stream, vod, possessedBundlesNames)
    }

    class TvFactory(
        private val stream: PlayedStream.Tv,
        private val program: EpgProgram?,
        private val possessedBundlesNames: List<String>
    ) : StreamStatisticFactory {

        override fun create(action: StreamAction) = buildStreamStatistic(action, possessedBundlesNames) {
            // The putValue calls take nullable values, such as the channel name, which is null
            // when the stream has no channel. The put calls on lines 48, 64 and 65 store fixed
            // strings.
            putValue("channel", stream.channel?.name)

            put("stream_type", "LIVE")

            putValue("program_name", program?.title)

            // Genre names are joined with joinToString's default ", " separator, e.g. "Drama,
            // Comedy".
            putValue("genre", program?.genres?.joinToString { it.name })
        }
    }

    class VodFactory(
        private val stream: PlayedStream.Vod,
        private val vod: GalverexVod?,
        private val possessedBundlesNames: List<String>
    ) : StreamStatisticFactory {

        override fun create(action: StreamAction) = buildStreamStatistic(action, possessedBundlesNames) {

            put("channel", "VOD")
            put("stream_type", "VOD")

            // Only the episode branch sends content_type "serial" plus series, episode_id and
            // episode_name; the other branch sends content_type "film". A null vod or any other
            // type takes the film branch, using the stream title as program_name.
            if (vod?.type == GalverexVod.Type.EPISODE) {
                putValue("program_name", vod?.series?.title?.name)
                put("content_type", "serial")
                putValue("series", vod?.series?.number)
                // The smart cast from the type check lets this read vod.episodeId without a safe
                // call.
                put("episode_id", vod.episodeId)
                putValue("episode_name", stream.title)
            } else {
                putValue("program_name", stream.title)
                put("content_type", "film")
            }

            putValue("age_restriction", vod?.ageRestriction)

            putValue("program_category", vod?.category?.name)

            putValue("genre", vod?.genres?.joinToString())
        }
    }

    interface StreamStatisticFactory {
        fun create(action: StreamAction): Statistic
    }
}
