/*
 * Creates EntitledAcquisitionModelToEntitledAcquisitionMapper objects, which take no dependencies.
 * A single factory object is kept in a nested holder and returned by every create call, while get
 * builds a new mapper each time through newInstance.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper;

import dagger.internal.Factory;

public final class EntitledAcquisitionModelToEntitledAcquisitionMapper_Factory implements Factory<EntitledAcquisitionModelToEntitledAcquisitionMapper> {

    public static final class InstanceHolder {
        /**
         * The JVM initialises this holder class once, on first access to INSTANCE, so every create
         * call returns the same factory object.
         */
        static final EntitledAcquisitionModelToEntitledAcquisitionMapper_Factory INSTANCE = new EntitledAcquisitionModelToEntitledAcquisitionMapper_Factory();

        private InstanceHolder() {
        }
    }

    public static EntitledAcquisitionModelToEntitledAcquisitionMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EntitledAcquisitionModelToEntitledAcquisitionMapper newInstance() {
        return new EntitledAcquisitionModelToEntitledAcquisitionMapper();
    }

    @Override
    public EntitledAcquisitionModelToEntitledAcquisitionMapper get() {
        // The shared factory does not cache its result, so each call returns a separate mapper.
        return newInstance();
    }
}
