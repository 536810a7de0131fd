/*
 * Passes a GetFetchedFirebaseConfig to ConfigModule.INSTANCE.provideGetConfig and returns what
 * f_2.d gives for the result. The module is reached through its INSTANCE singleton, so callers
 * pass no module argument.
 */
package pl.wp.qualano.superapp.config;

import aj.f_2;

import em.l_2;

import pl.wp.qualano.superapp.firebase.GetFetchedFirebaseConfig;

public final class FirebaseConfigFactory implements aj.c_2<l_2<ul.c_2<RemoteConfigSource>, Object>> {
    public static l_2<ul.c_2<RemoteConfigSource>, Object> provideFirebaseConfig(
            GetFetchedFirebaseConfig getFetchedFirebaseConfig) {
        return f_2.d(ConfigModule.INSTANCE.provideGetConfig(getFetchedFirebaseConfig));
    }
}
