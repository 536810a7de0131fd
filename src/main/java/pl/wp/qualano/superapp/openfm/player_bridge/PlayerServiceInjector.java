/*
 * Contract the generated component is cast to, so that it can inject an
 * InjectedMediaSessionService.
 */
package pl.wp.qualano.superapp.openfm.player_bridge;

public interface PlayerServiceInjector {
    void injectService(InjectedMediaSessionService service);
}
