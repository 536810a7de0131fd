/*
 * Feature switch whose isEnabled check always returns true.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel;

public final class AtvFeature {
    public static final boolean isEnabled() {
        return true;
    }
}
