/*
 * Declares what the agreements screen needs as Rx types: applying a GDPR config, syncing the local
 * user, saving agreements and counting free channels.
 */
package app.agreements2

import app.model.Agreements
import app.model.User
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.util.gdpr.GdprEvent

interface AgreementsInteractor : BaseSource {
    fun applyGdprConfig(gdprEvent: GdprEvent): Completable
    fun syncLocalUser(): Single<User>
    fun saveAgreements(agreements: Agreements): Completable
    fun countFreeChannels(): Observable<Int>
}
