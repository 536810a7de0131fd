/*
 * Contract for loading channel cards and adding EPG program data to them, both as Observables.
 */
package lorberio

import source.BaseSource
import pl.wp.qualano.data.entity.tv.ChannelCard
import io.reactivex.Observable

interface ChannelInteractor : BaseSource {
    fun getChannels(): Observable<List<ChannelCard>>
    fun loadEpg(cards: List<ChannelCard>): Observable<List<ChannelCard>>
}
