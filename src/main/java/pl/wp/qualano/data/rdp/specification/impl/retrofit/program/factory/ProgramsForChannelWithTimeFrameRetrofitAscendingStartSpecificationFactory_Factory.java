/*
 * Dagger Factory for ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory,
 * whose constructor takes no arguments: get goes through newInstance and so yields a separate
 * object on each call, while create returns the same factory every time.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.program.factory;

import dagger.internal.Factory;

public final class ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory_Factory implements Factory<ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory> {
  @Override
  public ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory get() {
    return newInstance();
  }

  public static ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory_Factory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory newInstance(
      ) {
    return new ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory();
  }

  /**
   * The JVM runs this class's initializer on first access to INSTANCE, so the shared factory
   * exists only after the first create call.
   */
  public static final class InstanceHolder {
    static final ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory_Factory INSTANCE = new ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
