/*
 * Feature switch whose isEnabled check always returns true.
 */
package pl.wp.qualano.superapp.pilot.user;

public final class UserFeature {
    public static final boolean isEnabled() {
        return true;
    }
}
