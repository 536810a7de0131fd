/*
 * Builds GDPR consents backed by a new consent reader on each call.
 */
package consents

import app.privacy.GdprConsents
import gdpr.consent.ConsentReader

class GdprConsentsBuilder {

    fun build() = GdprConsents(ConsentReader())
}
