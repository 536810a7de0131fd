/*
 * Lists GDPR consent screens and pairs each one with a consent method from the player library's
 * GdprAdmin.
 */
package pl.wp.qualano.data.entity.gpdr

import pl.wp.player.cookies.gdpr.GdprAdmin

enum class GdprScreen(val playerConsentMethod: GdprAdmin.ConsentMethod) {
    GUEST_BLOCKADE(
        playerConsentMethod = GdprAdmin.ConsentMethod.CONFIRMATION_ACTIONS
    ),
    GUEST_EDITION(
        playerConsentMethod = GdprAdmin.ConsentMethod.CONSENT_FORM
    ),
    /**
     * Only the two guest screens get distinct methods, while all three user screens share
     * TERMS_AND_SERVICES.
     */
    USER_BLOCKADE(
        playerConsentMethod = GdprAdmin.ConsentMethod.TERMS_AND_SERVICES
    ),
    USER_EDITION(
        playerConsentMethod = GdprAdmin.ConsentMethod.TERMS_AND_SERVICES
    ),
    USER_LOGIN(
        playerConsentMethod = GdprAdmin.ConsentMethod.TERMS_AND_SERVICES
    );
}
