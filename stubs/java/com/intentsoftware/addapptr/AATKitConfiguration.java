/*
 * Stand-in for the AddApptr ad mediation SDK (AATKit, not served by any registry): the members the
 * app calls. It serves no ads.
 */
package com.intentsoftware.addapptr;

import android.app.Application;

public class AATKitConfiguration {

    private AATKit.Delegate delegate;
    private boolean useDebugShake = true;

    public AATKitConfiguration(Application application) {
    }

    public AATKit.Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(AATKit.Delegate delegate) {
        this.delegate = delegate;
    }

    public void setUseDebugShake(boolean useDebugShake) {
        this.useDebugShake = useDebugShake;
    }
}
