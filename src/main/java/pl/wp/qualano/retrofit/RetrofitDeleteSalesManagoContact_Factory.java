/*
 * Builds instances of the class this factory is typed for, for Dagger. The create method stores a
 * provider of BaseRetrofitFactory. Each get call fetches a factory from that provider and passes
 * it to newInstance, which calls the constructor.
 */
package pl.wp.qualano.retrofit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitDeleteSalesManagoContact_Factory
    implements Factory<RetrofitDeleteSalesManagoContact> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitDeleteSalesManagoContact_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public RetrofitDeleteSalesManagoContact get() {
    // The provider is read on every call, and each call returns a new instance.
    return newInstance(retrofitFactoryProvider.get());
  }

  public static RetrofitDeleteSalesManagoContact_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitDeleteSalesManagoContact_Factory(retrofitFactoryProvider);
  }

  /**
   * Builds the object directly from a factory the caller already holds.
   */
  public static RetrofitDeleteSalesManagoContact newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitDeleteSalesManagoContact(retrofitFactory);
  }
}
