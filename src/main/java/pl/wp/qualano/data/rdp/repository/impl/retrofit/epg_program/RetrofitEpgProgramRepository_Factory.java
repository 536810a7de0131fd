/*
 * Supplies RetrofitEpgProgramRepository objects to Dagger: get() asks the stored Provider for a
 * BaseRetrofitFactory and hands that value unchanged to the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitEpgProgramRepository_Factory implements Factory<RetrofitEpgProgramRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitEpgProgramRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitEpgProgramRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitEpgProgramRepository_Factory(retrofitFactoryProvider);
  }

  /**
   * This is the static entry for callers that already hold the BaseRetrofitFactory, and get() also
   * routes through here, so changes to construction belong in this one place.
   */
  public static RetrofitEpgProgramRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitEpgProgramRepository(retrofitFactory);
  }

  @Override
  public RetrofitEpgProgramRepository get() {
    return newInstance(retrofitFactoryProvider.get());
  }
}
