/*
 * Fetches the AudienceConfig from the given AnalyticsModule and runs it through
 * DaggerProviders.checkNotNull before returning it.
 */
package pl.wp.qualano.di.module.util;

import com.gemius.sdk.audience.AudienceConfig;

import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideAudienceConfigFactory implements Factory<AudienceConfig> {

    public static AudienceConfig create(AnalyticsModule analyticsModule) {
        return DaggerProviders.checkNotNull(analyticsModule.provideAudienceConfig());
    }
}
