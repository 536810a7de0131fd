package pl.wp.qualano.superapp.openfm.player_bridge;

import androidx.media3.session.MediaSessionService;

import wi.i_2;

/**
 * Service base that builds its component manager lazily and injects itself on creation.
 */
public abstract class Hilt_PlayerBridgeService extends MediaSessionService implements zi.b_2 {
    public volatile i_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Runs the member injection at most once per instance; the flag is set before injecting so a
     * re-entrant call does not inject twice.
     */
    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((PlayerServiceInjector) v6()).injectService((InjectedMediaSessionService) zi.d_2.a(this));
        }
    }

    @Override // androidx.media3.session.MediaSessionService
    public void onCreate() {
        // Injection happens before super.onCreate so injected members, such as the media session
        // provider, exist when the base service starts using them.
        injectIfNeeded();
        super.onCreate();
    }

    @Override // zi.b_2
    public final Object v6() {
        return componentManager().v6();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built manager, and the second null check under the lock keeps two threads from each creating
     * one.
     */
    public final i_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public i_2 createComponentManager() {
        return new i_2(this);
    }
}
