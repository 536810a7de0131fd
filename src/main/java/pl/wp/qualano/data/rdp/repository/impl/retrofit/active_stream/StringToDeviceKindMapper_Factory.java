/*
 * Makes StringToDeviceKindMapper objects, which need no dependencies, so every create() call
 * shares one stateless factory.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream;

import dagger.internal.Factory;

public final class StringToDeviceKindMapper_Factory implements Factory<StringToDeviceKindMapper> {
  @Override
  public StringToDeviceKindMapper get() {
    return newInstance();
  }

  public static StringToDeviceKindMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StringToDeviceKindMapper newInstance() {
    return new StringToDeviceKindMapper();
  }

  /**
   * JVM class initialization creates INSTANCE once, lazily, on the first access to this holder.
   */
  public static final class InstanceHolder {
    static final StringToDeviceKindMapper_Factory INSTANCE = new StringToDeviceKindMapper_Factory();

    private InstanceHolder() {}
  }
}
