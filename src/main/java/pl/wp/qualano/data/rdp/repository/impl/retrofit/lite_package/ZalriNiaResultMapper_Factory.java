/*
 * Stateless Dagger factory for ZalriNiaResultMapper, which takes no constructor arguments.
 * create() returns one shared factory instance, and get() builds a new mapper on each call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package;

import dagger.internal.Factory;

public final class ZalriNiaResultMapper_Factory implements Factory<ZalriNiaResultMapper> {
  public static ZalriNiaResultMapper_Factory create() {
    return ZalriNiaResultMapper_Factory.InstanceHolder.INSTANCE;
  }

  public static ZalriNiaResultMapper newInstance() {
    return new ZalriNiaResultMapper();
  }

  @Override
  public ZalriNiaResultMapper get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final ZalriNiaResultMapper_Factory INSTANCE = new ZalriNiaResultMapper_Factory();

    private InstanceHolder() {
    }
  }
}
