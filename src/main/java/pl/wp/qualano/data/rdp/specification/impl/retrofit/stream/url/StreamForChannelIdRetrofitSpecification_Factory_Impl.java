/*
 * Lets callers that need StreamForChannelIdRetrofitSpecification.Factory pass only channel and
 * recordId. create forwards them to the wrapped factory, which adds GdprHeaders and a
 * StreamTokenStore from its providers and builds a new specification. Each static method builds a
 * new adapter and wraps it in a Dagger InstanceFactory, whose Provider returns that same adapter
 * on every get().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

import pl.wp.qualano.data.entity.Channel;

public final class StreamForChannelIdRetrofitSpecification_Factory_Impl implements StreamForChannelIdRetrofitSpecification.Factory {
  private final StreamForChannelIdRetrofitSpecification_Factory delegateFactory;

  public StreamForChannelIdRetrofitSpecification_Factory_Impl(
      StreamForChannelIdRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StreamForChannelIdRetrofitSpecification create(Channel channel, Integer recordId) {
    // Both arguments reach the delegate unchanged. The header and token-store lookups happen
    // inside the delegate's get.
    return delegateFactory.get(channel, recordId);
  }

  public static Provider<StreamForChannelIdRetrofitSpecification.Factory> create(
      StreamForChannelIdRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new StreamForChannelIdRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<StreamForChannelIdRetrofitSpecification.Factory> createFactoryProvider(
      StreamForChannelIdRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new StreamForChannelIdRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
