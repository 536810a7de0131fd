/*
 * Lets callers that need GuestStreamForChannelIdRetrofitSpecification.Factory supply only channel
 * and recordId. create forwards them to the wrapped factory, whose get adds GdprHeaders from its
 * provider and builds a new specification. The static create and createFactoryProvider each wrap a
 * new adapter in a Dagger InstanceFactory, whose Provider returns that same adapter every time.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

import pl.wp.qualano.data.entity.Channel;

public final class GuestStreamForChannelIdRetrofitSpecification_Factory_Impl implements GuestStreamForChannelIdRetrofitSpecification.Factory {
  private final GuestStreamForChannelIdRetrofitSpecification_Factory delegateFactory;

  public GuestStreamForChannelIdRetrofitSpecification_Factory_Impl(
      GuestStreamForChannelIdRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GuestStreamForChannelIdRetrofitSpecification create(Channel channel, Integer recordId) {
    // Neither argument is checked here; both pass unchanged to the delegate.
    return delegateFactory.get(channel, recordId);
  }

  public static Provider<GuestStreamForChannelIdRetrofitSpecification.Factory> create(
      GuestStreamForChannelIdRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GuestStreamForChannelIdRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<GuestStreamForChannelIdRetrofitSpecification.Factory> createFactoryProvider(
      GuestStreamForChannelIdRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GuestStreamForChannelIdRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
