/*
 * Supplies RetrofitGalverexMenuRepository objects to Dagger, wiring in a BaseRetrofitFactory and a
 * GalverexMenuItemModelToGalverexMenuItemMapper. create() wraps both providers in a new factory.
 * get() draws one value from each provider and passes them to newInstance(), which calls the
 * repository constructor in the same argument order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.atv_menu.mapper.GalverexMenuItemModelToGalverexMenuItemMapper;

/**
 * Dagger factory for RetrofitGalverexMenuRepository. It holds providers rather than instances, so the
 * dependencies are resolved only when get() runs.
 */
public final class RetrofitGalverexMenuRepository_Factory implements Factory<RetrofitGalverexMenuRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<GalverexMenuItemModelToGalverexMenuItemMapper> mapperProvider;

  public RetrofitGalverexMenuRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<GalverexMenuItemModelToGalverexMenuItemMapper> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Each call returns a distinct factory, and no repository is cached here.
   */
  public static RetrofitGalverexMenuRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<GalverexMenuItemModelToGalverexMenuItemMapper> mapperProvider) {
    return new RetrofitGalverexMenuRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static RetrofitGalverexMenuRepository newInstance(BaseRetrofitFactory retrofitFactory,
      GalverexMenuItemModelToGalverexMenuItemMapper mapper) {
    return new RetrofitGalverexMenuRepository(retrofitFactory, mapper);
  }

  @Override
  public RetrofitGalverexMenuRepository get() {
    // Java evaluates arguments left to right, so the retrofit factory is requested before the
    // mapper. Each get() returns a new repository even when the providers hand back shared
    // objects.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
