/*
 * Copies stored consents from the old consents cookie repository into the new one and then clears
 * the old copy, exposing the whole run as a single Completable.
 */
package pl.wp.qualano.data.repository.consents_cookie

import consentscookie.ConsentsCookieRepository
import io.reactivex.Completable
import oldconsentscookie.OldConsentsCookieRepository
import pl.wp.qualano.util.flatMapCompletableElement

class ConsentsCookieKeyMigrator(
    private val oldConsentsCookieRepository: OldConsentsCookieRepository,
    private val contentsCookieRepository: ConsentsCookieRepository
) {

    fun migrate(): Completable {
        // An empty consents value is filtered out, so nothing is saved or cleared and the
        // Completable simply completes; clearing is chained only after the save step.
        return oldConsentsCookieRepository.getConsents()
            .filter { it.isNotEmpty() }
            .flatMapCompletableElement { oldConsents ->
                contentsCookieRepository.saveConsents(oldConsents)
            }.flatMapCompletableElement {
                oldConsentsCookieRepository.clearConsents()
            }.ignoreElement()
    }

}
