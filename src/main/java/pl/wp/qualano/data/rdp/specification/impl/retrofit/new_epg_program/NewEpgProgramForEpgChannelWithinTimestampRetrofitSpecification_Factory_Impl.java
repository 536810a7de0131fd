/*
 * Adapts the generated factory to the
 * NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification.Factory interface:
 * create(epgChannelRemoteId, timestamp) forwards both values to delegateFactory.get, which builds
 * a new specification on each call. The two static methods each construct a fresh adapter around
 * the given delegate and return the result of d_2.a on it as the Provider.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program;

import aj.d_2;
import javax.inject.Provider;

import javax.inject.Provider;

public final class NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory_Impl implements NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification.Factory {
  /**
   * Assigned once in the constructor and read by every create call, so one adapter always uses the
   * same delegate.
   */
  private final NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory delegateFactory;

  public NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory_Impl(NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification create(int epgChannelRemoteId,
      long timestamp) {
    return delegateFactory.get(epgChannelRemoteId, timestamp);
  }

  public static Provider<NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification.Factory> create(
      NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory delegateFactory) {
    // A new adapter is built on each call, even when the same delegate is passed twice.
    return d_2.a(new NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  /**
   * Same body as create(delegateFactory); only the declared return type Provider differs.
   */
  public static Provider<NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification.Factory> createFactoryProvider(
      NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory delegateFactory) {
    return d_2.a(new NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
