/*
 * Supplies DbFlowRecentSearchRepository instances to Dagger. create() returns one shared factory,
 * and get() and newInstance() each build a new repository, so no repository is cached between
 * calls.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search;

import dagger.internal.Factory;

public final class DbFlowRecentSearchRepository_Factory implements Factory<DbFlowRecentSearchRepository> {
  @Override
  public DbFlowRecentSearchRepository get() {
    return newInstance();
  }

  public static DbFlowRecentSearchRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DbFlowRecentSearchRepository newInstance() {
    return new DbFlowRecentSearchRepository();
  }

  /**
   * The JVM initialises INSTANCE once, when this holder class is first used, which happens on the
   * first create() call.
   */
  public static final class InstanceHolder {
    static final DbFlowRecentSearchRepository_Factory INSTANCE = new DbFlowRecentSearchRepository_Factory();

    private InstanceHolder() {}
  }
}
