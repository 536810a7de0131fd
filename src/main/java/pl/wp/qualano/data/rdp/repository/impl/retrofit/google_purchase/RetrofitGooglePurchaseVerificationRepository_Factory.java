/*
 * Creates RetrofitGooglePurchaseVerificationRepository instances for Dagger, one per get(). Each
 * is built from a BaseRetrofitFactory that is fetched from the stored Provider at that moment.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.google_purchase;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitGooglePurchaseVerificationRepository_Factory implements Factory<RetrofitGooglePurchaseVerificationRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitGooglePurchaseVerificationRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  /**
   * Static factory method used in place of the public constructor; it adds no caching, so each
   * create() call returns a distinct factory object.
   */
  public static RetrofitGooglePurchaseVerificationRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitGooglePurchaseVerificationRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitGooglePurchaseVerificationRepository newInstance(
      BaseRetrofitFactory retrofitFactory) {
    return new RetrofitGooglePurchaseVerificationRepository(retrofitFactory);
  }

  @Override
  public RetrofitGooglePurchaseVerificationRepository get() {
    // The provided value goes straight to the repository constructor, unchanged and unchecked.
    return newInstance(retrofitFactoryProvider.get());
  }
}
