/*
 * Dagger Factory for RetrofitTVODDetailsRepository, which depends only on BaseRetrofitFactory.
 * Unlike the VOD repository factory in the same package it takes no mapper, so the repository
 * receives just the retrofit factory.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitTVODDetailsRepository_Factory
    implements Factory<RetrofitTVODDetailsRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitTVODDetailsRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public RetrofitTVODDetailsRepository get() {
    // Reads the provider on each call and returns a new repository built by newInstance.
    return newInstance(retrofitFactoryProvider.get());
  }

  public static RetrofitTVODDetailsRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitTVODDetailsRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitTVODDetailsRepository newInstance(
      BaseRetrofitFactory retrofitFactory) {
    return new RetrofitTVODDetailsRepository(retrofitFactory);
  }
}
