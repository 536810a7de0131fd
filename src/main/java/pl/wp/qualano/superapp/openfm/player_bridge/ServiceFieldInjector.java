/*
 * Writes a dagger Lazy MediaSession straight into the service's mediaSession field. Under Lazy
 * semantics the session is built when it is first requested.
 */
package pl.wp.qualano.superapp.openfm.player_bridge;

import androidx.media3.session.MediaSession;

import dagger.Lazy;

public final class ServiceFieldInjector {
    public static void injectMediaControllerProvider(InjectedMediaSessionService injectedService,
            Lazy<MediaSession> provider) {
        injectedService.mediaSession = provider;
    }
}
