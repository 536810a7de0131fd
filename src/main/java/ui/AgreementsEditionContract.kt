package ui

import app.model.Agreements
import app.model.User
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.util.gdpr.GdprEvent
import source.BaseSource

/**
 * What the agreements edition screen reads and writes: the user, the agreements sent to the server
 * and the consents that follow from them.
 */
interface AgreementsEditionContract : BaseSource {
    fun loadLocalUser(): Single<User>

    fun refreshUser(): Single<User>

    fun applyGdprEvent(gdprEvent: GdprEvent): Completable

    fun saveAgreements(agreements: Agreements): Completable

    fun countAllFreeChannels(): Single<Int>
}
