/*
 * Dagger factory for the session-details specification, which takes no constructor arguments.
 * create() hands out one shared factory, while get() creates a new specification each time.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_httpsession_details;

import dagger.internal.Factory;

public final class GalverexHttpSessionDetailsRetrofitSpecification_Factory implements Factory<GalverexHttpSessionDetailsRetrofitSpecification> {

    /**
     * Lazily holds the single factory instance; JVM class initialisation on the first create()
     * call makes this thread-safe.
     */
    public static final class InstanceHolder {
        private static final GalverexHttpSessionDetailsRetrofitSpecification_Factory INSTANCE = new GalverexHttpSessionDetailsRetrofitSpecification_Factory();

        private InstanceHolder() {
        }
    }

    public static GalverexHttpSessionDetailsRetrofitSpecification_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GalverexHttpSessionDetailsRetrofitSpecification newInstance() {
        return new GalverexHttpSessionDetailsRetrofitSpecification();
    }

    @Override // ja.Provider
    public GalverexHttpSessionDetailsRetrofitSpecification get() {
        // Returns a fresh specification on every call; nothing is cached.
        return newInstance();
    }
}
