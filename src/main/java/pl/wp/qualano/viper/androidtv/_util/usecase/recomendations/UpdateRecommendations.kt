package pl.wp.qualano.viper.androidtv._util.usecase.recomendations

import android.content.Context
import aj.LoadEpgUseCase
import dj.PublishOrUpdateProgram
import dj.PublishRecommendationsChannel
import ej.ProgramBuilder
import g9.a_2
import g9.o_2
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.util.flatMapCompletable
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels

/**
 * For each recommendations channel id, publishes one program per free TV channel, at most seven
 * channels by default.
 */
class UpdateRecommendations(
    private val getTvChannels: GetTvChannels,
    private val loadEpgUseCase: LoadEpgUseCase,
    private val publishOrUpdateProgram: PublishOrUpdateProgram,
    private val publishRecommendationsChannel: PublishRecommendationsChannel
) {

    /**
     *    Pobiera listę kanałów (`CachePolicy.UPDATE_IF_EMPTY`, flaga `true`),
     *  wybiera z niej darmowe kanały, bierze co najwyżej `limit` z nich
     *  i emituje je pojedynczo.
     */
    fun getFreeTvChannels( limit: Int = 7 ): o_2<ChannelCard> =
            getTvChannels.loadDalriVex( CachePolicy.UPDATE_IF_EMPTY, true )
                         .flatMapIterable { channels ->
                             channels.filter { it.channel.isFree() } // wybiera tylko i wyłącznie darmowe kanały
                                     .take(limit)
                         }

    /**
     * The EPG load is used only to wait for its first emission; the card itself goes on, and an
     * empty EPG stream fails that card with an error.
     */
    operator fun invoke( context: Context ): a_2 =
            publishRecommendationsChannel.channelIds( context )
                                         .u { id ->
                                             getFreeTvChannels()
                                                     .flatMapSingle { card ->
                                                         loadEpgUseCase.load( card )
                                                                       .firstOrError() // bierze pierwszy element i zamienia go na Single, jako jedną daną a nie listę
                                                                       .H( card )
                                                     }
                                                     .map { card ->
                                                         // program z identyfikatorem kanału przesuniętym o 2137
                                                         ProgramBuilder( context, id, card ).build() to (card.channel
                                                                                                             .id
                                                                                                             .toLong() + 2137)
                                                     }
                                                     .flatMapCompletable { publishOrUpdateProgram.publish( it.first, it.second ) }
                                                     .ignoreElements()
                                         }
}
