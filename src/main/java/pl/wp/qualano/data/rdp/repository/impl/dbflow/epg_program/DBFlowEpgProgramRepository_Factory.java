/*
 * Supplies DBFlowEpgProgramRepository instances to Dagger: create() returns the one factory held
 * by InstanceHolder, and every get() builds a new repository through newInstance() with the
 * no-argument constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program;

import dagger.internal.Factory;

public final class DBFlowEpgProgramRepository_Factory implements Factory<DBFlowEpgProgramRepository> {
  @Override
  public DBFlowEpgProgramRepository get() {
    // Nothing is cached here, so each injection gets its own repository object.
    return newInstance();
  }

  public static DBFlowEpgProgramRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DBFlowEpgProgramRepository newInstance() {
    return new DBFlowEpgProgramRepository();
  }

  public static final class InstanceHolder {
    static final DBFlowEpgProgramRepository_Factory INSTANCE = new DBFlowEpgProgramRepository_Factory();

    private InstanceHolder() {}
  }
}
