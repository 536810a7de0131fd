/*
 * Supplies GalverexCategoryResponseToGalverexCategoryMapper objects to Dagger through the Factory
 * interface, with no dependencies to resolve: create() hands out one shared factory from
 * InstanceHolder, and each get() on it builds a fresh mapper through newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.mapper;

import dagger.internal.Factory;

public final class GalverexCategoryResponseToGalverexCategoryMapper_Factory implements Factory<GalverexCategoryResponseToGalverexCategoryMapper> {
    @Override
    public GalverexCategoryResponseToGalverexCategoryMapper get() {
        return newInstance();
    }

    public static GalverexCategoryResponseToGalverexCategoryMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GalverexCategoryResponseToGalverexCategoryMapper newInstance() {
        return new GalverexCategoryResponseToGalverexCategoryMapper();
    }

    /**
     * The JVM initializes this holder, and with it INSTANCE, only on first access from create();
     * that happens once and is thread-safe without explicit locking.
     */
    public static final class InstanceHolder {
        static final GalverexCategoryResponseToGalverexCategoryMapper_Factory INSTANCE = new GalverexCategoryResponseToGalverexCategoryMapper_Factory();

        private InstanceHolder() {
        }
    }
}
