/*
 * Dagger factory for the mapper, whose constructor takes no arguments. One shared factory instance
 * is returned by create(), and each get() builds a fresh mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.mapper;

import dagger.internal.Factory;

public final class GalverexHttpSessionDetailsToGalverexHttpSessionMapper_Factory implements Factory<GalverexHttpSessionDetailsToGalverexHttpSessionMapper> {

    /**
     * Holds the one factory instance; the JVM initialises it on the first create() call, which
     * makes the lazy setup thread-safe without locking.
     */
    public static final class InstanceHolder {
        private static final GalverexHttpSessionDetailsToGalverexHttpSessionMapper_Factory INSTANCE = new GalverexHttpSessionDetailsToGalverexHttpSessionMapper_Factory();

        private InstanceHolder() {
        }
    }

    public static GalverexHttpSessionDetailsToGalverexHttpSessionMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GalverexHttpSessionDetailsToGalverexHttpSessionMapper newInstance() {
        return new GalverexHttpSessionDetailsToGalverexHttpSessionMapper();
    }

    @Override // ja.Provider
    public GalverexHttpSessionDetailsToGalverexHttpSessionMapper get() {
        // No caching here: every call returns a new mapper.
        return newInstance();
    }
}
