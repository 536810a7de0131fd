/*
 * Builds an AudienceEvent by passing the Context to AnalyticsModule.provideAudienceEvent, then
 * returns the result after DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.di.module.util;

import android.content.Context;

import com.gemius.sdk.audience.AudienceEvent;

import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideAudienceEventFactory implements Factory<AudienceEvent> {

    public static AudienceEvent create(AnalyticsModule analyticsModule, Context context) {
        return DaggerProviders.checkNotNull(analyticsModule.provideAudienceEvent(context));
    }
}
