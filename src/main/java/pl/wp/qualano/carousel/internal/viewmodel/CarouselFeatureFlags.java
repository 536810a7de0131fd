/*
 * Reports the carousel feature as on: isEnabled always returns true.
 */
package pl.wp.qualano.carousel.internal.viewmodel;

public final class CarouselFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
