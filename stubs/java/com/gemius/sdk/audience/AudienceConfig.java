package com.gemius.sdk.audience;

/**
 * Stand-in for the Gemius audience SDK's configuration (not served by any registry): the one
 * shared instance, with nothing configured.
 */
public class AudienceConfig {
    private static final AudienceConfig SINGLETON = new AudienceConfig();

    public static AudienceConfig getSingleton() {
        return SINGLETON;
    }
}
