/*
 * Supplies DBFlowSettingsRepository instances to Dagger. create() returns one shared factory, and
 * get() and newInstance() each construct a new repository, so no repository is cached between
 * calls.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.settings;

import dagger.internal.Factory;

public final class DBFlowSettingsRepository_Factory implements Factory<DBFlowSettingsRepository> {
  @Override
  public DBFlowSettingsRepository get() {
    return newInstance();
  }

  public static DBFlowSettingsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DBFlowSettingsRepository newInstance() {
    return new DBFlowSettingsRepository();
  }

  /**
   * The JVM initialises INSTANCE once, when this holder class is first used, which happens on the
   * first create() call.
   */
  public static final class InstanceHolder {
    static final DBFlowSettingsRepository_Factory INSTANCE = new DBFlowSettingsRepository_Factory();

    private InstanceHolder() {}
  }
}
