/*
 * Declares the data operations behind the program guide: reading channels, TV providers and
 * programs within a time frame, saving providers, and clearing ownership flags. Refreshes and
 * saves return Completables, reads return Observables, and the single-provider check returns a
 * Single.
 */
package app.epg

import source.BaseSource
import app.model.MelsaLixWithTimeFrame
import app.model.EpgTvProvider
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MelsaLixSource : BaseSource {
    fun refreshOwnedTvProviders(): Completable
    fun getChannelById(id: Int): Observable<Channel>
    fun getAllEpgTvProviders(): Observable<List<EpgTvProvider>>
    fun saveEpgTvProviders(providers: List<EpgTvProvider>) : Completable
    fun refreshOwnedMelsaLix(): Completable
    fun getOwnedMelsaLix(): Observable<List<EpgChannel>>
    fun getEpgPrograms(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): Observable<List<EpgProgram>>
    fun checkOnlyWpPilotProvider() : Single<Boolean>
}
