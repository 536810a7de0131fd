/*
 * Supplies DBFlowEpgTvProviderRepository instances to Dagger: create() returns the single factory
 * kept in InstanceHolder, while every get() call builds a new repository through newInstance() and
 * its no-argument constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider;

import dagger.internal.Factory;

public final class DBFlowEpgTvProviderRepository_Factory implements Factory<DBFlowEpgTvProviderRepository> {
  @Override
  public DBFlowEpgTvProviderRepository get() {
    // No instance is reused; each call yields a separate repository.
    return newInstance();
  }

  public static DBFlowEpgTvProviderRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DBFlowEpgTvProviderRepository newInstance() {
    return new DBFlowEpgTvProviderRepository();
  }

  public static final class InstanceHolder {
    static final DBFlowEpgTvProviderRepository_Factory INSTANCE = new DBFlowEpgTvProviderRepository_Factory();

    private InstanceHolder() {}
  }
}
