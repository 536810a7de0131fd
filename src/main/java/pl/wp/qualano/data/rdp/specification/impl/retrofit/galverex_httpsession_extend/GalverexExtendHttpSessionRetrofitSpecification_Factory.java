/*
 * Dagger factory for the extend-session specification, which has a no-argument constructor.
 * create() returns one shared factory, and each get() returns a new specification.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_httpsession_extend;

import dagger.internal.Factory;

public final class GalverexExtendHttpSessionRetrofitSpecification_Factory implements Factory<GalverexExtendHttpSessionRetrofitSpecification> {

    /**
     * Lazily holds the single factory; it is built when create() first touches this class, and JVM
     * class initialisation keeps that thread-safe.
     */
    public static final class InstanceHolder {
        private static final GalverexExtendHttpSessionRetrofitSpecification_Factory INSTANCE = new GalverexExtendHttpSessionRetrofitSpecification_Factory();

        private InstanceHolder() {
        }
    }

    public static GalverexExtendHttpSessionRetrofitSpecification_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GalverexExtendHttpSessionRetrofitSpecification newInstance() {
        return new GalverexExtendHttpSessionRetrofitSpecification();
    }

    @Override // ja.Provider
    public GalverexExtendHttpSessionRetrofitSpecification get() {
        // Every call yields a new specification; nothing is cached.
        return newInstance();
    }
}
