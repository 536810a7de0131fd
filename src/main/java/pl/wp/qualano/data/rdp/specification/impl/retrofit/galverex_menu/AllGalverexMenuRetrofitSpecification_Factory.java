/*
 * Supplies AllGalverexMenuRetrofitSpecification instances that take no arguments, through Dagger's
 * Factory contract. create returns one shared factory, and get builds a new specification on each
 * call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_menu;

import dagger.internal.Factory;

public final class AllGalverexMenuRetrofitSpecification_Factory implements Factory<AllGalverexMenuRetrofitSpecification> {
  @Override
  public AllGalverexMenuRetrofitSpecification get() {
    return newInstance();
  }

  public static AllGalverexMenuRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllGalverexMenuRetrofitSpecification newInstance() {
    return new AllGalverexMenuRetrofitSpecification();
  }

  /**
   * The JVM initializes INSTANCE on first access to this holder, without extra locking.
   */
  public static final class InstanceHolder {
    static final AllGalverexMenuRetrofitSpecification_Factory INSTANCE = new AllGalverexMenuRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
