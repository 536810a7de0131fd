/*
 * Builds the S6Client from a Context through S6Module.provideS6Client and returns it after
 * DaggerProviders.checkNotNull, caching nothing.
 */
package pl.wp.qualano.di.module.util;

import android.content.Context;

import client.S6Client;
import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideS6ClientFactory implements Factory<S6Client> {

    public static S6Client create(S6Module s6Module, Context context) {
        return DaggerProviders.checkNotNull(s6Module.provideS6Client(context));
    }
}
