/*
 * Dagger Factory for RemoveAccountRetrofitSpecification, which takes no inputs. create() returns
 * one shared factory, and every get() constructs a new specification.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.remove_account;

import dagger.internal.Factory;

public final class RemoveAccountRetrofitSpecification_Factory implements Factory<RemoveAccountRetrofitSpecification> {
  public static RemoveAccountRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoveAccountRetrofitSpecification newInstance() {
    return new RemoveAccountRetrofitSpecification();
  }

  @Override
  public RemoveAccountRetrofitSpecification get() {
    return newInstance();
  }

  /**
   * Holder class: the JVM creates INSTANCE once, when create() first touches it.
   */
  public static final class InstanceHolder {
    static final RemoveAccountRetrofitSpecification_Factory INSTANCE = new RemoveAccountRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
