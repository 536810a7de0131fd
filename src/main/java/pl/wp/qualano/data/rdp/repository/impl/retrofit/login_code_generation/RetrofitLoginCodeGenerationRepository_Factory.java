/*
 * Produces RetrofitLoginCodeGenerationRepository objects for Dagger from one BaseRetrofitFactory
 * dependency, which is fetched from the held Provider at the moment get() is invoked.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitLoginCodeGenerationRepository_Factory implements Factory<RetrofitLoginCodeGenerationRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitLoginCodeGenerationRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitLoginCodeGenerationRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitLoginCodeGenerationRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitLoginCodeGenerationRepository newInstance(
      BaseRetrofitFactory retrofitFactory) {
    return new RetrofitLoginCodeGenerationRepository(retrofitFactory);
  }

  @Override
  public RetrofitLoginCodeGenerationRepository get() {
    // Each call builds a separate repository, so any reuse across callers has to come from a scope
    // applied outside this factory.
    return newInstance(retrofitFactoryProvider.get());
  }
}
