package pl.wp.qualano.viper.androidtv._util.usecase.recomendations

import android.content.Context
import app.core.flatMapCompletableToItem
import io.reactivex.Completable
import io.reactivex.Observable
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase
import recommendations.RecommendationProgramFactory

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
    fun getFreeTvChannels( limit: Int = 7 ): Observable<ChannelCard> =
            getTvChannels.loadDalriVex( CachePolicy.UPDATE_IF_EMPTY, true )
                         .flatMapIterable { channels ->
                             channels.filter { it.channel.isFree() } // wybiera tylko i wyłącznie darmowe kanały
                                     .take(limit)
                         }

    /**
     * Each card goes on with its current program from the EPG; a card whose EPG stream is empty or
     * fails goes on as it is.
     */
    operator fun invoke( context: Context ): Completable =
            publishRecommendationsChannel.getChannelIdOrBuildDefault( context )
                                         .flatMapCompletable { id ->
                                             getFreeTvChannels()
                                                     .flatMapSingle { card ->
                                                         loadEpgUseCase.loadCurrentProgram( card )
                                                                       .firstOrError() // bierze pierwszy element i zamienia go na Single, jako jedną daną a nie listę
                                                                       .onErrorReturnItem( card )
                                                     }
                                                     .map { card ->
                                                         // program z identyfikatorem kanału przesuniętym o 2137
                                                         RecommendationProgramFactory( context, id, card ).buildProgram() to (card.channel
                                                                                                             .id
                                                                                                             .toLong() + 2137)
                                                     }
                                                     .flatMapCompletableToItem { publishOrUpdateProgram.publish( it.first, it.second ) }
                                                     .ignoreElements()
                                         }
}
