/*
 * Supplies CountDbFlowRepository objects for dependency injection; every get() or newInstance()
 * call builds a new repository, so callers never share one.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.count;

import dagger.internal.Factory;

public final class CountDbFlowRepository_Factory implements Factory<CountDbFlowRepository> {
    @Override
    public CountDbFlowRepository get() {
        return newInstance();
    }

    public static CountDbFlowRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CountDbFlowRepository newInstance() {
        return new CountDbFlowRepository();
    }

    /**
     * Loaded only on first access to INSTANCE, so the shared factory is created lazily and once by
     * class initialization.
     */
    public static final class InstanceHolder {
        static final CountDbFlowRepository_Factory INSTANCE = new CountDbFlowRepository_Factory();

        private InstanceHolder() {}
    }
}
