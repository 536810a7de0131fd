/*
 * Applies a consent step as a deferred Completable that callers subscribe to.
 */
package app.consent

import io.reactivex.Completable

interface GdprConsentAction {

    fun applyConsent(): Completable
}
