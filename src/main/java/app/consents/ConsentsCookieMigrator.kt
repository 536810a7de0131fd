package app.consents

import app.core.flatMapMaybe as flatMapMaybeNullable
import io.reactivex.Completable

class ConsentsCookieMigrator(
    private val oldConsentsCookieRepository: ContentsCookieRepository,
    private val contentsCookieRepository: ContentsCookieRepository
) {

    // Copies a non-empty cookie from the old storage into the new repository, then clears the old storage.
    fun migrate(): Completable = oldConsentsCookieRepository
        .loadContents()
        .filter { it.isNotEmpty() }
        .flatMapMaybeNullable {
            // Safe after the emptiness filter, which only passes non-null values.
            contentsCookieRepository.saveContents(it!!)
        }
        .flatMapMaybeNullable {
            // Runs only after the save completes, so a failed save leaves the old cookie in place.
            oldConsentsCookieRepository.clearContents()
        }
        .ignoreElement()
}
