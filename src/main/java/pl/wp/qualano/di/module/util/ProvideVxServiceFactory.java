/*
 * Gets GdprHeaders from VxModule.provideVxClient using the Context and returns them after
 * DaggerProviders.checkNotNull, keeping no state.
 */
package pl.wp.qualano.di.module.util;

import android.content.Context;

import app.gdpr.GdprHeaders;
import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideVxServiceFactory implements Factory<GdprHeaders> {

    public static GdprHeaders create(VxModule vxModule, Context context) {
        return DaggerProviders.checkNotNull(vxModule.provideVxClient(context));
    }
}
