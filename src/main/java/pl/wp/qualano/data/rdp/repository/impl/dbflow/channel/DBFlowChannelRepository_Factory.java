/*
 * Dagger factory for the channel repository. create returns one shared factory held lazily in
 * InstanceHolder, while get and newInstance build a new repository on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel;

import dagger.internal.Factory;

public final class DBFlowChannelRepository_Factory implements Factory<DBFlowChannelRepository> {
  @Override
  public DBFlowChannelRepository get() {
    return newInstance();
  }

  public static DBFlowChannelRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DBFlowChannelRepository newInstance() {
    return new DBFlowChannelRepository();
  }

  public static final class InstanceHolder {
    static final DBFlowChannelRepository_Factory INSTANCE = new DBFlowChannelRepository_Factory();

    private InstanceHolder() {
    }
  }
}
