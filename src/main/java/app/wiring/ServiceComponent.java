package app.wiring;

import pl.wp.qualano.service.PushMessagingService_GeneratedInjector;
import pl.wp.qualano.superapp.openfm.player_bridge.PlayerServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level component, carrying the player and push service injectors.
 */
public abstract class ServiceComponent implements
        dagger.hilt.android.components.ServiceComponent,
        GeneratedComponent,
        PlayerServiceInjector,
        PushMessagingService_GeneratedInjector {
}
