/*
 * Implements dagger.internal.Factory for
 * NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory, which needs no constructor
 * arguments: get calls newInstance, so each get returns a new object, while create returns one
 * shared factory from the holder.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program.factory;

import dagger.internal.Factory;

public final class NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory_Factory implements Factory<NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory> {
  @Override
  public NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory get() {
    return newInstance();
  }

  public static NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory newInstance(
      ) {
    return new NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory();
  }

  /**
   * The JVM initializes this class on first access to INSTANCE, which makes that single
   * construction lazy.
   */
  public static final class InstanceHolder {
    static final NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory_Factory INSTANCE = new NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
