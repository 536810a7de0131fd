/*
 * Wires a GalverexCategoriesRetrofitRepository for Dagger from two providers, one for a
 * BaseRetrofitFactory and one for the concrete categories mapper. create() only stores the
 * providers, and nothing is resolved until get(). get() pulls one value from each provider and
 * hands both to newInstance, the single place that calls the repository constructor.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories.mapper.GalverexCategoryResponseToGalverexCategoryMapper;

/**
 * Builds a new GalverexCategoriesRetrofitRepository on each get() call; it keeps no instance itself,
 * so any scoping has to come from whoever wraps this factory.
 */
public final class GalverexCategoriesRetrofitRepository_Factory implements Factory<GalverexCategoriesRetrofitRepository> {
  /**
   * Asked once per get(); whether the same BaseRetrofitFactory comes back each time depends on how
   * the provider is scoped.
   */
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<GalverexCategoryResponseToGalverexCategoryMapper> mapperProvider;

  public GalverexCategoriesRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<GalverexCategoryResponseToGalverexCategoryMapper> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public GalverexCategoriesRetrofitRepository get() {
    // The Retrofit factory is fetched before the mapper, so if its provider throws, the mapper
    // provider is never touched.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }

  public static GalverexCategoriesRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<GalverexCategoryResponseToGalverexCategoryMapper> mapperProvider) {
    return new GalverexCategoriesRetrofitRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  /**
   * Usable directly when both dependencies are already in hand; the arguments go straight to the
   * constructor unchanged.
   */
  public static GalverexCategoriesRetrofitRepository newInstance(BaseRetrofitFactory factory,
      GalverexCategoryResponseToGalverexCategoryMapper mapper) {
    return new GalverexCategoriesRetrofitRepository(factory, mapper);
  }
}
