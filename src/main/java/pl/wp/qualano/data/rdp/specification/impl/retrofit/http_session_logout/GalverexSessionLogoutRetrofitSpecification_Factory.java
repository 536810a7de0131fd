/*
 * Supplies GalverexSessionLogoutRetrofitSpecification objects to Dagger with no injected inputs.
 * create() returns one shared factory, while get() and newInstance construct a new specification
 * each time they run.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.http_session_logout;

import dagger.internal.Factory;

public final class GalverexSessionLogoutRetrofitSpecification_Factory implements Factory<GalverexSessionLogoutRetrofitSpecification> {
  @Override
  public GalverexSessionLogoutRetrofitSpecification get() {
    return newInstance();
  }

  /**
   * Returns the shared instance instead of allocating, so factories obtained from separate calls
   * are the same object.
   */
  public static GalverexSessionLogoutRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalverexSessionLogoutRetrofitSpecification newInstance() {
    return new GalverexSessionLogoutRetrofitSpecification();
  }

  public static final class InstanceHolder {
    static final GalverexSessionLogoutRetrofitSpecification_Factory INSTANCE = new GalverexSessionLogoutRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
