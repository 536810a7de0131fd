/*
 * Builds RetrofitAgreementsRepository objects for Dagger from one BaseRetrofitFactory held behind
 * a Provider. get() pulls that dependency and hands it to newInstance(), which can also be called
 * directly with a BaseRetrofitFactory already at hand.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.agreements;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitAgreementsRepository_Factory implements Factory<RetrofitAgreementsRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitAgreementsRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitAgreementsRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitAgreementsRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitAgreementsRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitAgreementsRepository(retrofitFactory);
  }

  @Override
  public RetrofitAgreementsRepository get() {
    // Each call builds a new repository; whether the BaseRetrofitFactory is shared between calls
    // depends only on what the provider returns.
    return newInstance(retrofitFactoryProvider.get());
  }
}
