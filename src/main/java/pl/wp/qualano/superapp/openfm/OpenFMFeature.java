/*
 * Feature switch whose isEnabled check always returns true.
 */
package pl.wp.qualano.superapp.openfm;

public final class OpenFMFeature {
    public static final boolean isEnabled() {
        return true;
    }
}
