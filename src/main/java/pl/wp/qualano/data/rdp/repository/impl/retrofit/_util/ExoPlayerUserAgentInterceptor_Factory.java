/*
 * Supplies ExoPlayerUserAgentInterceptor objects to Dagger, giving each one an
 * ExoPlayerUserAgentProvider read from the stored provider. ExoPlayerUserAgentProvider_Factory
 * implements Factory and is therefore a Provider, so it can be the argument handed to create()
 * here.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExoPlayerUserAgentInterceptor_Factory implements Factory<ExoPlayerUserAgentInterceptor> {
  private final Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProvider;

  public ExoPlayerUserAgentInterceptor_Factory(
      Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProvider) {
    this.exoPlayerUserAgentProvider = exoPlayerUserAgentProvider;
  }

  @Override
  public ExoPlayerUserAgentInterceptor get() {
    // Each call makes a new interceptor, and the user-agent provider is fetched at this point
    // rather than when the factory was created.
    return newInstance(exoPlayerUserAgentProvider.get());
  }

  public static ExoPlayerUserAgentInterceptor_Factory create(
      Provider<ExoPlayerUserAgentProvider> exoPlayerUserAgentProvider) {
    return new ExoPlayerUserAgentInterceptor_Factory(exoPlayerUserAgentProvider);
  }

  public static ExoPlayerUserAgentInterceptor newInstance(
      ExoPlayerUserAgentProvider exoPlayerUserAgentProvider) {
    return new ExoPlayerUserAgentInterceptor(exoPlayerUserAgentProvider);
  }
}
