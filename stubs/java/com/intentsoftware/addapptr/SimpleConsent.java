/*
 * Stand-in for the AddApptr ad mediation SDK (AATKit, not served by any registry): the members the
 * app calls. It serves no ads.
 */
package com.intentsoftware.addapptr;

public class SimpleConsent implements Consent {

    private final NonIABConsent consent;

    public SimpleConsent(NonIABConsent consent) {
        this.consent = consent;
    }
}
