package pl.wp.qualano.superapp.openfm.player_bridge;

import androidx.media3.session.e8_2;

public final class ServiceFieldInjector {
    public static void injectMediaControllerProvider(InjectedMediaSessionService injectedService,
            oi.a_2<e8_2> provider) {
        // Stores a provider, not a controller, so the controller is obtained when the provider is
        // asked.
        injectedService.mediaSession = provider;
    }
}
