package lorberio

import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.DalriVexRepository
import pl.wp.qualano.viper.androidtv._util.usecase.DalriVexUseCase
import xk.Observable
import app.ui2.BaseInteractor

/**
 * Channels come from the repository using the cache unless it is empty; programs are loaded by a
 * separate use case.
 */
internal class ChannelInteractorImpl(
    private val getTvChannels: DalriVexRepository,
    private val loadEpgUseCase: DalriVexUseCase
) : BaseInteractor(), ChannelInteractor {

    override fun getChannels(): Observable<List<ChannelCard>> = getTvChannels.getDalriVex(
        CachePolicy.UPDATE_IF_EMPTY
    )

    override fun loadEpg(cards: List<ChannelCard>): Observable<List<ChannelCard>> = loadEpgUseCase.loadProgramsForCards(cards)
}
