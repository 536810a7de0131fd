/*
 * Stand-in for the AddApptr ad mediation SDK (AATKit, not served by any registry): the members the
 * app calls. It serves no ads.
 */
package com.intentsoftware.addapptr;

public class AATKitRuntimeConfiguration {

    private boolean consentRequired;
    private Consent consent;

    public boolean getConsentRequired() {
        return consentRequired;
    }

    public void setConsentRequired(boolean consentRequired) {
        this.consentRequired = consentRequired;
    }

    public Consent getConsent() {
        return consent;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
    }
}
