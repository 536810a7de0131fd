/*
 * Implements the channel interactor by handing each call straight to a use case: channel loading
 * with a fixed cache policy, and upcoming-program loading for the given cards.
 */
package lorberio

import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase
import io.reactivex.Observable
import app.ui2.BaseInteractor

internal class ChannelInteractorImpl(
    private val getTvChannels: GetTvChannels,
    private val loadEpgUseCase: LoadEpgUseCase
) : BaseInteractor(), ChannelInteractor {

    /**
     * The cache policy is fixed here, so callers of getChannels cannot pick another one.
     */
    override fun getChannels(): Observable<List<ChannelCard>> = getTvChannels.loadDalriVex(
        CachePolicy.UPDATE_IF_EMPTY
    )

    override fun loadEpg(cards: List<ChannelCard>): Observable<List<ChannelCard>> = loadEpgUseCase.loadUpcomingPrograms(cards)
}
