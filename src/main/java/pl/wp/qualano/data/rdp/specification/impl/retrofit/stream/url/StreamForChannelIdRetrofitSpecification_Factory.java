/*
 * Builds stream specifications for a channel and record id, combining them with GdprHeaders and a
 * StreamTokenStore taken from two injected providers. get(channel, recordId) fetches one value
 * from each provider at call time. It then passes all four values to newInstance, which constructs
 * a new specification. create() just builds a new factory around both providers.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

import javax.inject.Provider;

import app.gdpr.GdprHeaders;
import app.streamtoken.StreamTokenStore;

import pl.wp.qualano.data.entity.Channel;

public final class StreamForChannelIdRetrofitSpecification_Factory {
  private final Provider<GdprHeaders> createGdprHeadersProvider;

  /**
   * Supplies the StreamTokenStore handed to each new specification.
   */
  private final Provider<StreamTokenStore> activeStreamTokenStoreProvider;

  public StreamForChannelIdRetrofitSpecification_Factory(
      Provider<GdprHeaders> createGdprHeadersProvider,
      Provider<StreamTokenStore> activeStreamTokenStoreProvider) {
    this.createGdprHeadersProvider = createGdprHeadersProvider;
    this.activeStreamTokenStoreProvider = activeStreamTokenStoreProvider;
  }

  public static StreamForChannelIdRetrofitSpecification_Factory create(
      Provider<GdprHeaders> createGdprHeadersProvider,
      Provider<StreamTokenStore> activeStreamTokenStoreProvider) {
    return new StreamForChannelIdRetrofitSpecification_Factory(createGdprHeadersProvider, activeStreamTokenStoreProvider);
  }

  public static StreamForChannelIdRetrofitSpecification newInstance(Channel channel,
      Integer recordId, GdprHeaders gdprHeaders, StreamTokenStore streamTokenStore) {
    return new StreamForChannelIdRetrofitSpecification(channel, recordId, gdprHeaders, streamTokenStore);
  }

  public StreamForChannelIdRetrofitSpecification get(Channel channel, Integer recordId) {
    // Java evaluates arguments left to right, so the headers are fetched before the token store.
    // Both providers are read on every call.
    return newInstance(channel, recordId, createGdprHeadersProvider.get(), activeStreamTokenStoreProvider.get());
  }
}
