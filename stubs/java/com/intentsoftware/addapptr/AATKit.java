/*
 * Stand-in for the AddApptr ad mediation SDK (AATKit, not served by any registry): the members the
 * app calls. It serves no ads.
 */
package com.intentsoftware.addapptr;

import android.app.Activity;

import com.intentsoftware.addapptr.ad.NativeAd;
import com.intentsoftware.addapptr.ad.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public class AATKit {

    /** Told when a placement has loaded an ad, or could not. */
    public interface Delegate {
        void aatkitHaveAd(int placementId);

        void aatkitNoAd(int placementId);
    }

    private static final List<String> placements = new ArrayList<>();
    private static AATKitConfiguration configuration;

    public static void init(AATKitConfiguration config) {
        configuration = config;
    }

    public static void reconfigure(AATKitRuntimeConfiguration config) {
    }

    public static void onActivityResume(Activity activity) {
    }

    public static void onActivityPause(Activity activity) {
    }

    public static void setNetworkEnabled(AdNetwork network, boolean enabled) {
    }

    public static synchronized int getPlacmentIdForName(String name) {
        return placements.indexOf(name);
    }

    public static synchronized int createPlacement(String name, PlacementSize size) {
        placements.add(name);
        return placements.size() - 1;
    }

    /** No ad network answers here: every reload ends without an ad. */
    public static boolean reloadPlacement(int placementId) {
        Delegate delegate = configuration == null ? null : configuration.getDelegate();
        if (delegate != null) delegate.aatkitNoAd(placementId);
        return true;
    }

    public static NativeAdData getNativeAd(int placementId) {
        return null;
    }

    public static void reportAdSpaceForPlacement(int placementId) {
    }

    public static void detachNativeAdFromLayout(NativeAdData nativeAd) {
    }

    public static AdNetwork getNativeAdNetwork(NativeAdData nativeAd) {
        return nativeAd.getNetwork();
    }

    public static NativeAd.Type getNativeAdType(NativeAdData nativeAd) {
        return nativeAd.getType();
    }
}
