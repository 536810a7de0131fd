/*
 * Provides GalverexConfigRepository objects for Dagger by combining a BaseRetrofitFactory provider
 * with a mapper provider. Both providers are captured at construction, read only inside get(), and
 * passed through newInstance to the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.galverex.model.GalverexConfig;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.model.GalverexConfigModel;

/**
 * Each get() makes a new GalverexConfigRepository; the mapper is typed by its BaseMapper interface,
 * so any binding from GalverexConfigModel to GalverexConfig can be supplied.
 */
public final class GalverexConfigRepository_Factory implements Factory<GalverexConfigRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * Dagger looks this provider up by the full generic type BaseMapper<GalverexConfigModel,
   * GalverexConfig>, so a binding for exactly that pair is what fills it.
   */
  private final Provider<BaseMapper<GalverexConfigModel, GalverexConfig>> mapperProvider;

  public GalverexConfigRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexConfigModel, GalverexConfig>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GalverexConfigRepository get() {
    // Each call resolves both providers again, so the repository receives whatever the current
    // bindings yield at that moment.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public static GalverexConfigRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<GalverexConfigModel, GalverexConfig>> mapperProvider) {
    return new GalverexConfigRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static GalverexConfigRepository newInstance(BaseRetrofitFactory factory,
      BaseMapper<GalverexConfigModel, GalverexConfig> mapper) {
    return new GalverexConfigRepository(factory, mapper);
  }
}
