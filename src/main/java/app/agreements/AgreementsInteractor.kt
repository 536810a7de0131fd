/*
 * Declares the data operations the agreements screen needs: loading and reloading the user, saving
 * consents, sending a GDPR event and counting channels.
 */
package app.agreements

import source.BaseSource
import app.model.Agreements
import app.model.User
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.util.gdpr.GdprEvent

interface AgreementsInteractor : BaseSource {

    fun observeAgreements(): Single<User>

    fun sendGdprEvent(gdprEvent: GdprEvent): Completable

    fun observeAgreementsSaved(): Single<User>

    fun saveAgreements(agreements: Agreements): Completable

    fun observeChannelsAmount(): Single<Int>

}
