package app.wiring;

import pl.wp.qualano.superapp.openfm.player_bridge.PlayerServiceInjector;

import components.ServiceComponentType;

import generated.GeneratedComponent;

/**
 * Service-level component, carrying only the player service injector.
 */
public abstract class ServiceComponent implements
        ServiceComponentType,
        GeneratedComponent,
        PlayerServiceInjector {
}
