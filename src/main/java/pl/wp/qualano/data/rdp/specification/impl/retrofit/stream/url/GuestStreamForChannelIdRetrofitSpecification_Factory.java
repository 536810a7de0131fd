/*
 * Builds guest stream specifications from a channel and a boxed record id, adding GdprHeaders
 * drawn from an injected provider. Callers pass channel and recordId to get(), which fetches the
 * headers at that moment and hands all three values to newInstance. create() returns a new factory
 * on each call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url;

import javax.inject.Provider;

import app.gdpr.GdprHeaders;

import pl.wp.qualano.data.entity.Channel;

public final class GuestStreamForChannelIdRetrofitSpecification_Factory {
  private final Provider<GdprHeaders> createGdprHeadersProvider;

  public GuestStreamForChannelIdRetrofitSpecification_Factory(
      Provider<GdprHeaders> createGdprHeadersProvider) {
    this.createGdprHeadersProvider = createGdprHeadersProvider;
  }

  public static GuestStreamForChannelIdRetrofitSpecification_Factory create(
      Provider<GdprHeaders> createGdprHeadersProvider) {
    return new GuestStreamForChannelIdRetrofitSpecification_Factory(createGdprHeadersProvider);
  }

  public static GuestStreamForChannelIdRetrofitSpecification newInstance(Channel channel,
      Integer recordId, GdprHeaders gdprHeaders) {
    return new GuestStreamForChannelIdRetrofitSpecification(channel, recordId, gdprHeaders);
  }

  public GuestStreamForChannelIdRetrofitSpecification get(Channel channel, Integer recordId) {
    // The provider is queried on every get(), not once at construction.
    return newInstance(channel, recordId, createGdprHeadersProvider.get());
  }
}
