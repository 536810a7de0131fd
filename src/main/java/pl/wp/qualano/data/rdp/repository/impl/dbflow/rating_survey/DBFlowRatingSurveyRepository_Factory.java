/*
 * Supplies DBFlowRatingSurveyRepository instances to Dagger. create() returns one shared factory,
 * and get() and newInstance() each build a new repository with its no-argument constructor, so no
 * repository is cached between calls.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey;

import dagger.internal.Factory;

public final class DBFlowRatingSurveyRepository_Factory implements Factory<DBFlowRatingSurveyRepository> {
  @Override
  public DBFlowRatingSurveyRepository get() {
    return newInstance();
  }

  public static DBFlowRatingSurveyRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DBFlowRatingSurveyRepository newInstance() {
    return new DBFlowRatingSurveyRepository();
  }

  /**
   * The JVM initialises INSTANCE once, when this holder class is first used, which happens on the
   * first create() call.
   */
  public static final class InstanceHolder {
    static final DBFlowRatingSurveyRepository_Factory INSTANCE = new DBFlowRatingSurveyRepository_Factory();

    private InstanceHolder() {}
  }
}
