/*
 * Supplies DBFlowChannelCategoryRepository objects for dependency injection; every get() or
 * newInstance() call builds a new repository, so callers never share one.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories;

import dagger.internal.Factory;

public final class DBFlowChannelCategoryRepository_Factory implements Factory<DBFlowChannelCategoryRepository> {
    @Override
    public DBFlowChannelCategoryRepository get() {
        return newInstance();
    }

    public static DBFlowChannelCategoryRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DBFlowChannelCategoryRepository newInstance() {
        return new DBFlowChannelCategoryRepository();
    }

    /**
     * The holder class is loaded only when INSTANCE is first read, so the single shared factory is
     * built lazily and once, guarded by class initialization.
     */
    public static final class InstanceHolder {
        static final DBFlowChannelCategoryRepository_Factory INSTANCE = new DBFlowChannelCategoryRepository_Factory();

        private InstanceHolder() {}
    }
}
