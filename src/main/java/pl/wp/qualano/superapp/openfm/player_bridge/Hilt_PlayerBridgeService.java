/*
 * MediaSessionService base class that builds a ServiceComponentManager on first use and injects
 * the concrete service from that manager's generated component. onCreate injects before it calls
 * super.onCreate, so injected fields are already set when the session service does its own setup.
 * componentManager() uses double-checked locking on componentManagerLock with a volatile field, so
 * even threads racing on first access get the same single manager.
 */
package pl.wp.qualano.superapp.openfm.player_bridge;

import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_PlayerBridgeService extends MediaSessionService implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before the injector call, so a later call skips injection. The cast
            // assumes that this object is an InjectedMediaSessionService.
            this.injected = true;
            ((PlayerServiceInjector) generatedComponent()).injectService((InjectedMediaSessionService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.media3.session.MediaSessionService
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        // The first null check skips the lock once the manager exists. The second check, made
        // under the lock, keeps two racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }
}
