package app.consent

import xk.a_2

/**
 * Implementations return a deferred action; nothing is written until it runs.
 */
internal interface GdprConsentAction {

    fun applyConsent(): a_2
}
