/*
 * Dagger factory for DBFlowProgramRepository, which needs no dependencies. create() hands out one
 * shared factory held in InstanceHolder, while get() and newInstance() build a new repository on
 * every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program;

import dagger.internal.Factory;

public final class DBFlowProgramRepository_Factory implements Factory<DBFlowProgramRepository> {
  @Override
  public DBFlowProgramRepository get() {
    return newInstance();
  }

  public static DBFlowProgramRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DBFlowProgramRepository newInstance() {
    return new DBFlowProgramRepository();
  }

  public static final class InstanceHolder {
    static final DBFlowProgramRepository_Factory INSTANCE = new DBFlowProgramRepository_Factory();

    private InstanceHolder() {}
  }
}
