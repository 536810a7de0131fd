package app.wiring;

import pl.wp.qualano.superapp.openfm.player_bridge.PlayerServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level component, carrying only the player service injector.
 */
public abstract class ServiceComponent implements
        dagger.hilt.android.components.ServiceComponent,
        GeneratedComponent,
        PlayerServiceInjector {
}
