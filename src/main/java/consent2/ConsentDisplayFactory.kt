/*
 * Builds a DefaultConsentDisplay backed by a new ConsentReader on each create call.
 */
package consent2

import consentdisplay.DefaultConsentDisplay
import gdpr.consent.ConsentReader

class ConsentDisplayFactory {
    fun create(): ConsentDisplay =
        DefaultConsentDisplay(ConsentReader())
}
