/*
 * Supplies DBFlowEpgChannelRepository objects for dependency injection; every get() or
 * newInstance() call builds a new repository, so callers never share one.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel;

import dagger.internal.Factory;

public final class DBFlowEpgChannelRepository_Factory implements Factory<DBFlowEpgChannelRepository> {
    @Override
    public DBFlowEpgChannelRepository get() {
        return newInstance();
    }

    public static DBFlowEpgChannelRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DBFlowEpgChannelRepository newInstance() {
        return new DBFlowEpgChannelRepository();
    }

    /**
     * Loaded only on first access to INSTANCE, so the one shared factory is created lazily and
     * once by class initialization.
     */
    public static final class InstanceHolder {
        static final DBFlowEpgChannelRepository_Factory INSTANCE = new DBFlowEpgChannelRepository_Factory();

        private InstanceHolder() {}
    }
}
