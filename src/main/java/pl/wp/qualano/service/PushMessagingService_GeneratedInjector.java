package pl.wp.qualano.service;

public interface PushMessagingService_GeneratedInjector {
    /**
     * Sets the service's @Inject fields; called once from Hilt_PushMessagingService.onCreate.
     */
    void injectPushMessagingService(PushMessagingService service);
}
