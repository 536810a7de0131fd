/*
 * Stand-in for the AddApptr ad mediation SDK (AATKit, not served by any registry): the members the
 * app calls. It serves no ads.
 */
package com.intentsoftware.addapptr.ad;

public interface NativeAd {

    enum Type {
        APP_INSTALL,
        CONTENT
    }
}
