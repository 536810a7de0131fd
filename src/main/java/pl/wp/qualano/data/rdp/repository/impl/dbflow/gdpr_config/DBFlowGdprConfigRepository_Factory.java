/*
 * Dagger factory for a repository with no dependencies: create returns one shared factory held in
 * InstanceHolder, while get and newInstance build a new repository on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config;

import dagger.internal.Factory;

public final class DBFlowGdprConfigRepository_Factory implements Factory<DBFlowGdprConfigRepository> {
    public static DBFlowGdprConfigRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DBFlowGdprConfigRepository newInstance() {
        return new DBFlowGdprConfigRepository();
    }

    @Override
    public DBFlowGdprConfigRepository get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final DBFlowGdprConfigRepository_Factory INSTANCE = new DBFlowGdprConfigRepository_Factory();

        private InstanceHolder() {}
    }
}
