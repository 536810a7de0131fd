package pl.wp.qualano.service;

import com.norrovio.lib.fcm.AmFirebaseListenerService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Service base that builds its component manager lazily and injects itself on creation.
 */
public abstract class Hilt_PushMessagingService extends AmFirebaseListenerService implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injected before super.onCreate, so the members exist when the service starts using them.
        if (!injected) {
            injected = true;
            ((PushMessagingService_GeneratedInjector) generatedComponent()).injectPushMessagingService((PushMessagingService) this);
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}
