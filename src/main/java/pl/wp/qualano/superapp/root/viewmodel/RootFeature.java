/*
 * Feature switch whose isEnabled check always returns true.
 */
package pl.wp.qualano.superapp.root.viewmodel;

public final class RootFeature {
    public static final boolean isEnabled() {
        return true;
    }
}
