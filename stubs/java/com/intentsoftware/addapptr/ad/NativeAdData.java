/*
 * Stand-in for the AddApptr ad mediation SDK (AATKit, not served by any registry): the members the
 * app calls. It serves no ads.
 */
package com.intentsoftware.addapptr.ad;

import com.intentsoftware.addapptr.AdNetwork;

public interface NativeAdData {

    AdNetwork getNetwork();

    NativeAd.Type getType();
}
