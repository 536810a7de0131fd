/*
 * Feature switch whose isEnabled check always returns true.
 */
package pl.wp.qualano.superapp.sgwp;

public final class SGWPFeature {
    public static final boolean isEnabled() {
        return true;
    }
}
