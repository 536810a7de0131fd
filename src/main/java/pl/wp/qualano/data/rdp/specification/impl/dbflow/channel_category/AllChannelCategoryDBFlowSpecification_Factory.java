/*
 * Hands out AllChannelCategoryDBFlowSpecification objects on request: get() and the static
 * newInstance() each call the no-argument constructor, so no object is reused, and create() gives
 * callers the single factory kept in InstanceHolder.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel_category;

import dagger.internal.Factory;

public final class AllChannelCategoryDBFlowSpecification_Factory implements Factory<AllChannelCategoryDBFlowSpecification> {
  @Override
  public AllChannelCategoryDBFlowSpecification get() {
    return newInstance();
  }

  public static AllChannelCategoryDBFlowSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllChannelCategoryDBFlowSpecification newInstance() {
    return new AllChannelCategoryDBFlowSpecification();
  }

  public static final class InstanceHolder {
    static final AllChannelCategoryDBFlowSpecification_Factory INSTANCE = new AllChannelCategoryDBFlowSpecification_Factory();

    private InstanceHolder() {}
  }
}
